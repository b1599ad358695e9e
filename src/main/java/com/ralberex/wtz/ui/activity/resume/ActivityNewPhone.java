/*
 * Rebinds the user's phone number. It validates the entered number, requests an SMS code while
 * counting down on the code button, then sends number and code as a user-center update.
 * TimerCountDownService ticks into onOneSecondCome, which stores the count and posts rbBtnVerfy
 * through myHandler to relabel the button. On success the cached bean's phone is replaced and the
 * global changed flag is set before the page closes.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.resetpwd.IResetPasswordService;
import com.ralberex.wtz.http.resetpwd.ResetPasswordService;
import com.ralberex.wtz.http.resetpwd.bean.ResetPasswordBean;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.timer.ITimerCountDownService;
import com.ralberex.wtz.util.timer.TimerCountDownService;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityNewPhone extends ActivityBase  implements ITimerCountDownService, IResetPasswordService{
	
	
	/**
	 * Latest tick value: written by onOneSecondCome and read later when rbBtnVerfy runs on the
	 * handler's thread.
	 */
	int countDown;
	/**
	 * Created along with the activity, so runnables posted to it run on the main thread, where the
	 * button may be changed.
	 */
	Handler myHandler = new Handler();
	TimerCountDownService timerCountDownService;
	private Button btn_getyzm;//获取验证码
	private EditText et_phone;//输入的电话号码
	private EditText et_yzm;//输入的验证码

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_new_phone);
		initview();
		
	}
	/**
	 * 初始化组件
	 */
	private void initview(){
		btn_getyzm = (Button) findViewById(R.id.btn_getyzm);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {//点击事件
		case R.id.btn_back://返回
			finish();
			break;
		case R.id.btn_getyzm: //获取验证码
			funAskForVerfy();
			break;
		case R.id.btn_bind://绑定：校验手机号和验证码，然后上传
			String phone = et_phone.getText().toString().trim();//获取手机号码
			if(checkPhone(phone)){
				String code = et_yzm.getText().toString().trim();//获取输入的验证码
				if(code.equals("")){
					Util.Tip(this, "请输入验证码!");
				}else{
					onSyncWithField(phone,code);//上传服务器
				}
				
			}
			
			break;
		}
		
	}
	/**
	 * 向服务器请求验证码
	 */
	private void funAskForVerfy() {
		String phone = et_phone.getText().toString();//获取输入的手机号码
		if(checkPhone(phone))
		{
		// The button stops taking clicks before the request and becomes clickable again only when
		// rbBtnVerfy sees a count of 1, so taps during the countdown are ignored.
		btn_getyzm.setClickable(false);
		
		this.startCountDown();
		
		ResetPasswordService resetPasswordService = new ResetPasswordService();
		resetPasswordService.setiFindPasswordService(this);
		resetPasswordService.onAskForResetVerify(phone, 3);
		}
	}

	
	/**
	 * 判断输入的手机号码是否有效
	 * @return
	 */
	public Boolean checkPhone(String phone) {
		Boolean b;
		if(phone.equals("")){//手机号为空
			Util.Tip(this, "请输入11位手机号码!");
			b = false;
		}else if(phone.length()<11){//号码不为空，但是位数不够
			Util.Tip(this, "位数不足11位，请重新输入!");
			b = false;
		}else if(!isMobile(phone)){//手机号码格式不符合
			Util.Tip(this, "您输入的手机号不存在，请重新输入!");
			b = false;
		}else{
			b= true;
		}
		
		return b;
		
	}
	
	/*
	 * 验证手机格式
	 */
	public static boolean isMobile(String mobile) {

		// Accepts 11 digits beginning 13, 14, 15, 17 or 18; matches() must cover the whole string,
		// so a number starting 16 or one with a twelfth digit fails.
		String regular = "^13[0-9]{1}[0-9]{8}$|14[0-9]{1}[0-9]{8}$|15[0-9]{1}[0-9]{8}$|17[0-9]{1}[0-9]{8}$|18[0-9]{1}[0-9]{8}$";

		Pattern p = Pattern.compile(regular);
		if (mobile == null)
			return false;
		Matcher m = p.matcher(mobile);

		return m.matches();
	}
	
	//获取验证码后开始倒计时
	public void startCountDown(){
		timerCountDownService = new TimerCountDownService();
		timerCountDownService.setiTimerCountDownService(this);
		timerCountDownService.start();
	}
	
	//一秒倒计时
	@Override
	public void onOneSecondCome(int countDown) {
		this.countDown = countDown;
		myHandler.post(rbBtnVerfy);
	}
	//显示倒计时并判断倒计时结束后如何处理
	Runnable rbBtnVerfy = new Runnable() {
		@Override
		public void run() {
			// A tick of 1 ends the countdown: the button becomes clickable and drops the count
			// from its label. Any other tick shows the remaining count in the label.
			if(countDown == 1){
				btn_getyzm.setClickable(true);
				btn_getyzm.setText("重新获取");
			}else{
				btn_getyzm.setText("(" + countDown + ") 重新获取");
			}
			
		}
	};
	
	@Override
	public void onAskForVerfyOk(ResetPasswordBean bean) {
		Util.Tip(this, "验证码已成功发送，请稍等！");
		
	}
	@Override
	public void onAskForVerifyError(String error) {
		Util.Tip(this, error);
		
	}
	@Override
	public void onResetPasswordOK(ResetPasswordBean bean) {
		
		
	}
	@Override
	public void onResetPasswordError(String error) {
		
		
	}
	/**
	 * 上传到用户中心系统
	 * @param phone：新的手机号
	 * @param code：验证码
	 */
	public void onSyncWithField( String phone,String code){
		// 更新服务器端
				UserCenterService service = new UserCenterService();
				// Declared final so the anonymous callback below can capture them.
				final WTApp app =WTApp.GetInstance();
				app.GetLocalGlobalData();
				final UserCenterBean userbean = LocalGlobalData.getBean();
				service.setiUserCenterService(new IUserCenterService() {

					@Override
					public void onUserPosterOK(UserPosterBean bean) {

					}

					@Override
					public void onUserCenterOK(UserCenterBean bean) {
						Util.Tip(ActivityNewPhone.this, "更换绑定手机成功！");//tip
						app.setIsBeanChanged(true);//bean发生改变
						// The cached bean changes only after the server accepts, so a failed bind
						// leaves ActivityOriginPhone showing the old number.
						userbean.getResult().setPhone(phone);//更改手机号码
						finish();// 成功后才退出
					}

					@Override
					public void onUserCenterFail(String msg) {
						Util.Tip(ActivityNewPhone.this, msg);
					}
				});

				UserCenterInput input = new UserCenterInput();
				
				input.setSession(app.getSession());
				input.setField("phone");
				input.setValue(phone);
				// Unlike the intention update, this request also carries the SMS code alongside
				// field and value.
				input.setCode(code);
				service.onUpdateInfo(input);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityNewPhone");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityNewPhone");
	}
}
