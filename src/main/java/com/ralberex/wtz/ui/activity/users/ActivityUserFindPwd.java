/*
 * Lets a user reset a forgotten password by phone number: one button requests a verification code,
 * and another submits the new password together with that code. Both actions validate the inputs
 * first and stop at the first failing check, showing its tip through Util.Tip. They then hand the
 * request to a ResetPasswordService, which answers through the IResetPasswordService callbacks. A
 * TimerCountDownService ticks through onOneSecondCome to relabel the code button and finally
 * re-enable it. Callbacks that touch views or show tips post runnables to handlers, passing values
 * through the shared countDown and errorString fields.
 */
package com.ralberex.wtz.ui.activity.users;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.register.IRegisterService;
import com.ralberex.wtz.http.register.RegisterService;
import com.ralberex.wtz.http.register.bean.RegisterBean;
import com.ralberex.wtz.http.register.bean.RegisterInput;
import com.ralberex.wtz.http.resetpwd.IResetPasswordService;
import com.ralberex.wtz.http.resetpwd.ResetPasswordService;
import com.ralberex.wtz.http.resetpwd.bean.ResetPasswordBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.timer.ITimerCountDownService;
import com.ralberex.wtz.util.timer.TimerCountDownService;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityUserFindPwd extends ActivityBase
		implements
			ITimerCountDownService,
			IRegisterService,
			IResetPasswordService {
	Button btnVerfy;
	EditText etPhone;
	EditText etPwd1;
	EditText etPwd2;
	EditText etVerify;

	TimerCountDownService timerCountDownService;
	RegisterService registerService;
	ActivityBase ab;
	RegisterInput registerInput;

	/**
	 * Set true when a code is requested and back to false when the countdown ends or a code reply
	 * arrives.
	 */
	Boolean pressed = false;
	/**
	 * Latest second value reported by the timer; written in onOneSecondCome and read later by
	 * rbBtnVerfy when the handler runs it.
	 */
	int countDown;
	/**
	 * Text shown by errMSG; each error callback sets it just before posting, so the runnable shows
	 * whatever value the field holds when it actually runs.
	 */
	String errorString = "";
	String strVerfy;
	/**
	 * Both handlers are created during construction, so they post to the looper of the thread that
	 * builds the activity, whichever thread a timer or network callback arrives on.
	 */
	Handler handler = new Handler();
	Handler myHandler = new Handler();

	/**
	 * When the timer reports 1, the button gets full opacity, becomes clickable and shows the
	 * plain retry label; any other value is put in parentheses before the label, e.g. 45 gives
	 * "(45) 重新获取".
	 */
	Runnable rbBtnVerfy = new Runnable() {
		@Override
		public void run() {

			if (countDown == 1) { // 倒计时结束
				pressed = false;
				btnVerfy.setAlpha(1.0f);
				btnVerfy.setClickable(true);
				btnVerfy.setText("重新获取");
			} else {
				btnVerfy.setText("(" + countDown + ") " + "重新获取");
			}

		}
	};

	Runnable errMSG = new Runnable() {
		@Override
		public void run() {
			Util.Tip(ab, errorString);
		}
	};

	private void initData() {
		// ab must be set before any check or error tip runs, because checkPwdEqual and errMSG read
		// this field rather than a parameter.
		ab = this;

		registerInput = new RegisterInput();
	}

	@Override
	public Handler getHandler() {
		return null;
	}

	private void initView() {
		etPhone = (EditText) findViewById(R.id.et_phone);
		etVerify = (EditText) findViewById(R.id.et_verify);
		etPwd1 = (EditText) findViewById(R.id.et_pwd);
		etPwd2 = (EditText) findViewById(R.id.et_pwd2);
		btnVerfy = (Button) findViewById(R.id.btn_getyzm);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 声明界面
		setContentView(R.layout.activity_find_pwd);

		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityUserFindPwd");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityUserFindPwd");
	}

	/**
	 * Each call creates a new timer with this activity as its listener; nothing here stops a timer
	 * started earlier.
	 */
	public void startCountDown() {
		timerCountDownService = new TimerCountDownService();
		timerCountDownService.setiTimerCountDownService(this);
		timerCountDownService.start();
	}

	@Override
	public void onClick(View view) {

		view.getId();

		switch (view.getId()) {

			case R.id.btn_back :
				finish();
				break;// 返回键

			case R.id.btn_getyzm : {
				funAskForVerfy(this);
			}
				break;// 获取验证码

			// 提交重置密码
			case R.id.btn_find : {

				resetPassword(this);

			}
				break;

			default :
				break;
		}
	}

	/**
	 * The button is dimmed and made unclickable before the request is sent, so it stays locked
	 * until the countdown or an error callback re-enables it; the value 2 is passed to
	 * onAskForResetVerify unchanged.
	 */
	private void funAskForVerfy(ActivityBase ab) {

		String phone = etPhone.getText().toString();

		if (checkPhone(phone, ab)) {

			pressed = true;
			btnVerfy.setClickable(false);
			btnVerfy.setAlpha(0.5f);

			ResetPasswordService registerService = new ResetPasswordService();
			registerService.setiFindPasswordService(this);
			registerService.onAskForResetVerify(phone, 2);
			startCountDown();
		}

	}

	private void resetPassword(ActivityBase ab) {

		if (!Util.isNetworkConnected()) {
			Util.Tip(this, "请先连接网络！");
			return;
		}

		String phone = etPhone.getText().toString();
		String password = etPwd1.getText().toString();
		String password2 = etPwd2.getText().toString();
		String verfycode = etVerify.getText().toString();

		// && short-circuits, so only the first failing check shows its tip; the checks run in this
		// order: phone, password, repeated password, code, then equality of the two passwords.
		if (checkPhone(phone, ab) && checkPassword(password, ab)
				&& checkPassword(password2, ab) && checkVerify(verfycode, ab)
				&& checkPwdEqual(password, password2)) {

			// Fills the shared registerInput with the entered values and the app-wide ids from
			// WTApp before handing it to a fresh ResetPasswordService.
			registerInput.setPhone(phone);
			registerInput.setPass(password);
			registerInput.setVerify(verfycode);
			registerInput.setChannelID(WTApp.channelId);
			registerInput.setRequestID(WTApp.requestId);
			registerInput.setUserID(WTApp.userId);
			registerInput.setApiID(WTApp.appId);

			ResetPasswordService registerService = new ResetPasswordService();
			registerService.setiFindPasswordService(this);
			registerService.onResetPassword(registerInput);

		}

	}

	private void getPushContent() {

	}

	/**
	 * The checks run in order: empty, fewer than 11 characters, then isMobile. A 10-digit entry,
	 * for example, gets the too-short tip and never reaches the pattern.
	 */
	public Boolean checkPhone(String phone, ActivityBase ab) {
		Boolean checkPhone = true;

		if (phone.equals("")) {
			Util.Tip(ab, "请输入11位手机号码!");
			checkPhone = false;
		} else if (phone.length() < 11) {
			Util.Tip(ab, "位数不足11位，请重新输入!");
			checkPhone = false;
		} else if (!isMobile(phone)) {
			Util.Tip(ab, "您输入的手机号不存在，请重新输入!");
			checkPhone = false;
		}

		return checkPhone;
	}

	public Boolean checkPassword(String password, ActivityBase ab) {
		Boolean chechPassword = true;

		// Only a minimum length of 6 is enforced here.
		if (password.length() < 6) {
			Util.Tip(ab, "请输入6至16位密码!");
			chechPassword = false;
		}

		return chechPassword;
	}

	public Boolean checkVerify(String verfiycode, ActivityBase ab) {
		Boolean checkVerfiy = true;

		// Only a minimum length of 6 is enforced for the code.
		if (verfiycode.length() < 6) {
			Util.Tip(ab, "验证码长度有错!");
			checkVerfiy = false;
		}
		return checkVerfiy;
	}

	/**
	 * 验证两次输入密码一致性
	 *
	 * @param password
	 * @param password2
	 *
	 * @return
	 */
	public Boolean checkPwdEqual(String password, String password2) {
		Boolean CheckPwdEqual = true;

		if (!password.equals(password2)) {
			Util.Tip(ab, "两次输入的密码不相符合!");
			CheckPwdEqual = false;
		}
		return CheckPwdEqual;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onOneSecondCome(int second) {

		// Stores the value and posts rbBtnVerfy instead of changing the button directly, so the
		// view update runs on the handler's thread.
		countDown = second;
		myHandler.post(rbBtnVerfy);
	}

	@Override
	public void onUpdate(RegisterBean b) {

	}

	@Override
	public void onUpdateError(String message) {

	}

	@Override
	public void onRegisterOK(RegisterBean b) {
		// Saves the returned session both globally and in registerInput, so later requests built
		// from registerInput carry it.
		WTApp.GetInstance().GetLocalGlobalData().setSession(b.getResult());
		registerInput.setSession(b.getResult());
	}

	@Override
	public void onRegisterError(String error) {

	}

	@Override
	public void onRetrofitError(String error) {

		// Re-enables the code button so the user can retry; the dimmed alpha is left as it was.
		btnVerfy.setClickable(true);
		errorString = "通信失败";
		handler.post(errMSG);
	}

	@Override
	public void onGetVerifyOK(String verifycode) {

		// Keeps the button unclickable and starts another countdown.
		pressed = false;
		btnVerfy.setClickable(false);
		startCountDown();
	}

	@Override
	public void onGetVerfiyError(String message) {

		btnVerfy.setClickable(true);
		errorString = message;
		handler.post(errMSG);
	}

	/**
	 * 验证手机格式
	 *
	 * @param mobile
	 *                 手机号码
	 *
	 * @return 是否为手机号码  true：是 false:不是
	 */
	public static boolean isMobile(String mobile) {
		// 13x、14x、15x、17x、18x 开头的11位号码
		String regex = "^13[0-9]{1}[0-9]{8}$|14[0-9]{1}[0-9]{8}$|15[0-9]{1}[0-9]{8}$|17[0-9]{1}[0-9]{8}$|18[0-9]{1}[0-9]{8}$";

		Pattern p = Pattern.compile(regex);
		boolean flag = false;
		// A null number yields false; otherwise matches() must cover the whole string, so
		// "13812345678" passes while "12812345678" fails.
		if (mobile != null) {
			Matcher m = p.matcher(mobile);
			flag = m.matches();
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public void onAskForVerfyOk(ResetPasswordBean resetPasswordBean) {
		pressed = false;
	}

	@Override
	public void onAskForVerifyError(String errorString) {
		// The passed message is ignored and a fixed network-failure text is shown instead.
		this.errorString = "网络连接失败，请稍后再试";
		handler.post(errMSG);

	}

	@Override
	public void onResetPasswordOK(ResetPasswordBean resetPasswordBean) {
		// Closes the screen once the reset succeeds.
		this.finish();
	}

	@Override
	public void onResetPasswordError(String errorString) {
		this.errorString = "网络连接失败，请稍后再试";
		handler.post(errMSG);
	}
	

}
