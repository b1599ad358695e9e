/*
 * Login screen that checks a phone number and password, sends them through LoginService, and on
 * success stores the returned session and runs a user-center session check. That check loads the
 * user's profile into the shared LocalGlobalData and closes the screen with RESULT_OK and a
 * "login"="success" extra. The activity is itself the ILoginService callback, and a failed login
 * posts a tip through myHandler. onResume runs the same session check when the registration screen
 * has set the register-to-login flag, so a newly registered user is signed in without typing.
 * Touching either field scrolls the form to its bottom after a short delay.
 */
package com.ralberex.wtz.ui.activity.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.login.ILoginService;
import com.ralberex.wtz.http.login.LoginService;
import com.ralberex.wtz.http.login.bean.LoginBean;
import com.ralberex.wtz.http.login.bean.LoginInput;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ActivityLogin extends ActivityBase implements ILoginService {
	ActivityBase ab;
	Button btnLogin;
	Button btn_forget;
	Button btn_register;
	EditText et_phone;
	EditText et_pwd;
	private ScrollView sv;
	private Handler handler = new Handler();
	/**
	 * Text shown by errMSG; onLoginFail sets it before posting the runnable.
	 */
	String errorString = "";

	@Override
	public Handler getHandler() {
		return null;
	}

	WTApp app = WTApp.GetInstance();
	/**
	 * Value of the "from" extra; stays empty when the intent has no extras, and when it equals
	 * "setting" a back press sets the login-to-home flag.
	 */
	String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		ab = this;
		
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		if (bundle != null) {
			from = bundle.getString("from");
		}

		WTApp w = WTApp.GetInstance();
		LocalGlobalData lgd = w.GetLocalGlobalData();
		String session = lgd.getSession();
		if (session.length() > 0) {

		}

		SharedPreferences settings = getSharedPreferences("MyPreferences",
				Context.MODE_PRIVATE);
		settings.getString("myPhone", "");
		// 触摸文字编辑框 滑动至最底部部件
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});

		et_phone = (EditText) findViewById(R.id.et_phone);
		// Prefills the phone field with the cached phone, which onUserCenterOK overwrites with the
		// user name returned by the server.
		et_phone.setText(w.GetLocalGlobalData().getCachePhone());
		et_pwd = (EditText) findViewById(R.id.et_pwd);

		btnLogin = (Button) findViewById(R.id.btn_login);
		btn_forget = (Button) findViewById(R.id.btn_forget);
		btn_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		sv = (ScrollView) findViewById(R.id.sv_1);

		et_phone.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityLogin");
		/**
		 * 此activity 有可能是 从注册界面过来的，那么注册界面返回的也应该是 此activity
		 */
		boolean isRegisteTologin = WTApp.GetInstance().GetLocalGlobalData().isRegisteToLogin();
		// The flag is cleared before the check (which loads the new user and finishes) so that the
		// next login screen opened is not closed as well.
		if (isRegisteTologin) {
			WTApp.GetInstance().GetLocalGlobalData().setRegisteToLogin(false);
			sessionCheck();
			return;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityLogin");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 打开输入法键盘时，把整个部件上移
	 * */
	private void changeScrollView() {
		// The 300 ms delay lets the keyboard open and the layout resize before scrolling;
		// ScrollView clamps scrollTo, so passing its own height lands at the bottom.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				sv.scrollTo(0, sv.getHeight());
			}
		}, 300);
	}

	/**
	 * Sends the current session with the latest comment and collect times. On success it marks the
	 * session checked and changed, stores the bean, real name and cached phone, then returns
	 * RESULT_OK and finishes. On failure it only clears the checked flag and leaves the screen
	 * open.
	 */
	public void sessionCheck() {
		UserCenterService service = new UserCenterService();
		service.setiUserCenterService(new IUserCenterService() {

			@Override
			public void onUserPosterOK(UserPosterBean bean) {
			}

			@Override
			public void onUserCenterOK(UserCenterBean bean) {
				// 更新session
				WTApp.GetInstance().GetLocalGlobalData().setSessionChecked(true);

				LocalGlobalData.setBean(bean);
				
				WTApp.GetInstance().GetLocalGlobalData().setSessionChanged(true);
				
				WTApp.GetInstance().GetLocalGlobalData()
						.setRealName(bean.getResult().getRealName());
				
				app.GetLocalGlobalData().setCachePhone(bean.getResult().getUserName());
				Intent intent = new Intent();
                intent.putExtra("login", "success");
                ActivityLogin.this.setResult(Activity.RESULT_OK, intent);
				finish();
			}

			@Override
			public void onUserCenterFail(String error) {

				// 更新session
				WTApp.GetInstance().GetLocalGlobalData().setSessionChecked(false);
			}
		});
		WTApp w = WTApp.GetInstance();
		// w.getSession() must already hold the new session, so onLoginSuccess stores it before
		// calling this method.
		service.onSessionCheck(w.getSession(), w.getLatestCommentCreatedTime(), w.getLatestCollectCreatedTime());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Outside debug mode every menu selection is consumed and ignored.
        if (!Util.m_debug) return true;
        return super.onOptionsItemSelected(menuitem);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// ab is kept in a field because errMSG uses it as the context for its tip.
		ab = this;
		switch (id) {
		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.btn_register:
			startA(ActivityUserRegisterNew.class, false, true);
			break;

		case R.id.btn_login:
			onLogin(ab);

			break;
		case R.id.btn_forget:
			startA(ActivityUserFindPwd.class, false, true);

			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if ("setting".equals(from)) {
			WTApp.GetInstance().GetLocalGlobalData().setLoginToHome(true);
		}
		// Runs after super.onBackPressed and after the login-to-home flag is set, so the flag is
		// already in place when the screen finishes.
		finishA(true);
	}

	/**
	 * Reads both fields through ab rather than the member fields. A password shorter than 6
	 * characters returns silently with no tip and no request; for example "13812345678" with
	 * "abc12" sends nothing.
	 */
	public void onLogin(ActivityBase ab) {
		EditText et_phone = (EditText) ab.findViewById(R.id.et_phone);
		EditText et_pwd = (EditText) ab.findViewById(R.id.et_pwd);

		String phone = et_phone.getText().toString();
		String pwd = et_pwd.getText().toString();

		if (this.checkPhone(phone, ab)) {
			if (pwd.length() < 6) {
				return;
			}
		} else {
			return;
		}

		LoginInput login = new LoginInput();
		login.setUserName(phone);
		login.setPassword(pwd);
		login.setChannelId(WTApp.channelId);

		LoginService loginservice = new LoginService();
		loginservice.setiLoginService(this);
		loginservice.onLogin(login);
	}

	/**
	 * Checks run in order: empty, then fewer than 11 characters, then the pattern, so each input
	 * gets exactly one tip. A 12-digit string passes the length check but fails isMobile and gets
	 * the third tip.
	 */
	public Boolean checkPhone(String phone, ActivityBase ab) {
		Boolean ret = false;
		if (phone.equals("")) {
			Util.Tip(ab, "请输入11位手机号码!");
		} else if (phone.length() < 11) {
			Util.Tip(ab, "位数不足11位，请重新输入!");
		} else if (!isMobile(phone)) {
			Util.Tip(ab, "您输入的手机号不存在，请重新输入!");
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * 匹配手机号码
	 * */
	public static boolean isMobile(String num) {
		boolean ret = false;
		// matches() must cover the whole input, so each alternative accepts exactly 11 digits
		// beginning 13, 14, 15, 17 or 18; for example 17012345678 matches and 16012345678 does
		// not.
		String reg = "^13[0-9]{1}[0-9]{8}$|14[0-9]{1}[0-9]{8}$|15[0-9]{1}[0-9]{8}$|17[0-9]{1}[0-9]{8}$|18[0-9]{1}[0-9]{8}$";
		Pattern p = Pattern.compile(reg);
		// A null number is reported as not a mobile number.
		if (num != null) {
			Matcher m = p.matcher(num);
			ret = m.matches();
		}
		return ret;
	}

	/**
	 * Issues a GET with 10-second connect and read timeouts and joins the response lines with no
	 * separators. On IOException it returns whatever was read so far, possibly an empty string,
	 * and it shuts down the client in both cases.
	 */
	private String readData(String url) {
		HttpClient traceHttpClient;
		BasicHttpParams params = new BasicHttpParams();
		int timeout = 10000;// 设置请求超时10秒钟
		int socketTimeout = 10000;// 设置等待数据超时10秒钟
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);

		traceHttpClient = new DefaultHttpClient(params);

		/* 建立HTTPGet对象 */
		StringBuilder builder = new StringBuilder();
		HttpGet httpRequest = new HttpGet(url);

		try {
			/* 发送请求并等待响应 */
			HttpResponse httpResponse = traceHttpClient.execute(httpRequest);

			BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			for (String s = reader.readLine(); s != null; s = reader.readLine()) {
				builder.append(s);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		traceHttpClient.getConnectionManager().shutdown();
		return String.valueOf(builder);

	}
	
    /**
     * Target for changeScrollView's delayed scroll; it handles no messages itself.
     */
    Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

	@Override
	public void onLoginSuccess(LoginBean lbean) {
		// The session is saved persistently under "mysession" and in memory before sessionCheck,
		// which reads it back through WTApp.
		WTApp.GetInstance().localDataSave("mysession", lbean.getResult().getSession());
		WTApp.GetInstance().GetLocalGlobalData().setSession(lbean.getResult().getSession());
		WTApp.GetInstance().GetLocalGlobalData().setSessionChecked(true);
		WTApp.GetInstance().GetLocalGlobalData().setLoginToMine(true);

		this.sessionCheck();

	}

	Handler myHandler = new Handler();
	
	@Override
	public void onLoginFail(String msg) {

		// The server's message is not shown; the tip always uses this fixed text.
		errorString = "登录失败，请稍后在试!";
		WTApp.GetInstance().GetLocalGlobalData().setSessionChecked(false);
		// myHandler is created with the activity, so the tip runs on the activity's thread
		// whichever thread delivers this callback.
		this.myHandler.post(errMSG);
	}

	Runnable errMSG = new Runnable() {

		@Override
		public void run() {
			Util.Tip(ab, errorString);
		}
	};

}
