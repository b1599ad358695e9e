/*
 * Runs a two-step sign-up on one layout: lyStep1 shows first, and lyStep2 replaces it once the
 * server accepts step 1. A single RegisterInput collects data across both steps. It takes the
 * step-1 fields, WTApp's ids and location, then the session from the step-1 reply, the gender and
 * district picked in dialogs, and the step-2 fields, so step 2 sends the same object again. Each
 * request goes through a new RegisterService that reports back through the IRegisterService
 * callbacks. Errors reach the user by posting errMSG to the handler, and a TimerCountDownService
 * drives the verification button's countdown.
 */
package com.ralberex.wtz.ui.activity.users;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.itentions.bean.HotIntentionBean;
import com.ralberex.wtz.db.itentions.dao.HotIntentionDao;
import com.ralberex.wtz.db.location.bean.CityDistrictBean;
import com.ralberex.wtz.db.location.dao.CityDistrictDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.register.IRegisterService;
import com.ralberex.wtz.http.register.RegisterService;
import com.ralberex.wtz.http.register.bean.RegisterBean;
import com.ralberex.wtz.http.register.bean.RegisterInput;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.timer.ITimerCountDownService;
import com.ralberex.wtz.util.timer.TimerCountDownService;
import com.ralberex.wtz.widget.dialog.workspace.RegistWorkSpaceDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Register screen, opened by ActivityLogin's register button. Step 1: phone, verification code
 * (vertification.php type 1) and password, sent to register_v2.php, whose result is the session.
 * Step 2: name, job-hunting state, intentions, gender and hoped-for district, sent to
 * update_info.php. Then the session is stored and the login screen behind loads the user and closes.
 */
public class ActivityUserRegisterNew extends ActivityBase implements IRegisterService, ITimerCountDownService {
	/**
	 * The index in this array is the gender value stored in RegisterInput: 0 for 男, 1 for 女.
	 */
	static final String[] GENDERS = {"男", "女"};
	/**
	 * There are twelve fixed check boxes, and the i-th one shows the i-th stored hot intention, so
	 * at most twelve intentions can be offered.
	 */
	static final int[] CHECKBOXES = {R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5, R.id.cb6, R.id.cb7, R.id.cb8,
			R.id.cb9, R.id.cb10, R.id.cb11, R.id.cb12};

	View lyStep1;
	View lyStep2;
	EditText etPhone;
	EditText etVerify;
	EditText etPwd;
	Button btnVerfy;
	EditText etName;
	RadioGroup rgState;
	TextView tvSex;
	TextView tvHopeDistrict;
	List<HotIntentionBean> intentions;
	RegisterInput registerInput = new RegisterInput();
	/**
	 * Holds the last second reported by the timer; rbBtnVerfy reads it when it runs.
	 */
	int countDown;
	/**
	 * Holds the text that errMSG shows. It is read when the posted runnable runs, so an error
	 * written before then replaces an earlier one.
	 */
	String errorString = "";
	/**
	 * The handler is created as the activity is built, on the main thread, so runnables posted
	 * here from the callbacks update the button and show tips on that thread.
	 */
	Handler handler = new Handler();

	Runnable rbBtnVerfy = new Runnable() {
		@Override
		public void run() {
			// At a tick of 1 the button becomes clickable again. Any other tick, for example 42,
			// shows "(42) 重新获取" while the button stays disabled.
			if (countDown == 1) {
				btnVerfy.setClickable(true);
				btnVerfy.setText("重新获取");
			} else {
				btnVerfy.setText("(" + countDown + ") 重新获取");
			}
		}
	};

	Runnable errMSG = new Runnable() {
		@Override
		public void run() {
			Util.Tip(ActivityUserRegisterNew.this, errorString);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register1);
		lyStep1 = findViewById(R.id.ly_regi_step1);
		lyStep2 = findViewById(R.id.ly_regi_step2);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etVerify = (EditText) findViewById(R.id.et_verify);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		btnVerfy = (Button) findViewById(R.id.btn_getyzm);
		etName = (EditText) findViewById(R.id.tv_real_name);
		rgState = (RadioGroup) findViewById(R.id.rg_state);
		tvSex = (TextView) findViewById(R.id.tv_sex_value);
		tvHopeDistrict = (TextView) findViewById(R.id.tv_hopedistrict);
		// One check box for each hot intention the start stored; the rest are hidden.
		intentions = new HotIntentionDao(this).getAll();
		for (int i = 0; i < CHECKBOXES.length; i++) {
			CheckBox cb = (CheckBox) findViewById(CHECKBOXES[i]);
			if (i < intentions.size()) {
				cb.setText(intentions.get(i).getName());
			} else {
				cb.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityUserRegisterNew");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityUserRegisterNew");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_getyzm:
			if (ActivityLogin.isMobile(etPhone.getText().toString())) {
				// The button is disabled before the request, and only onGetVerfiyError or the
				// countdown reaching 1 makes it clickable again.
				btnVerfy.setClickable(false);
				service().setOnAskForVerfy(etPhone.getText().toString());
				// A new timer starts on each accepted tap; while the button is unclickable, no
				// second tap gets here.
				TimerCountDownService timer = new TimerCountDownService();
				timer.setiTimerCountDownService(this);
				timer.start();
			} else {
				Util.Tip(this, "请输入正确的手机号码!");
			}
			break;
		case R.id.btn_next1:
			onRegister();
			break;
		case R.id.tv_sex_value:
			new AlertDialog.Builder(this).setItems(GENDERS, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the chosen row, 0 or 1, and is stored directly as the gender value.
					registerInput.setGender(which);
					tvSex.setText(GENDERS[which]);
				}
			}).show();
			break;
		case R.id.tv_hopedistrict:
			RegistWorkSpaceDialog dialog = new RegistWorkSpaceDialog(this, getWindow().getDecorView().getHeight(),
					getWindow().getDecorView().getWidth(), tvHopeDistrict.getText().toString());
			dialog.setiWorkSpaceDialog(new RegistWorkSpaceDialog.IWorkSpaceDialog() {
				@Override
				public void onGetDistrict(long districtId) {
					// Takes the first row the dao returns for the picked id, so that id must have
					// a row. The id itself is stored as a string.
					CityDistrictBean d = new CityDistrictDao(ActivityUserRegisterNew.this).getDistrictBydId(districtId).get(0);
					registerInput.setDistrict_id(String.valueOf(districtId));
					tvHopeDistrict.setText(d.getCityName() + " " + d.getdName());
				}
			});
			dialog.show();
			break;
		case R.id.btn_finish:
			onUpdateProfile();
			break;
		default:
			break;
		}
	}

	/**
	 * Creates a new service for each request, with this activity as its listener; nothing is kept
	 * between requests.
	 */
	private RegisterService service() {
		RegisterService service = new RegisterService();
		service.setiRegisterService(this);
		return service;
	}

	private void onRegister() {
		String phone = etPhone.getText().toString();
		// The checks run in order and only the first failure is shown. The verification code and
		// the password are each refused when shorter than six characters.
		if (!ActivityLogin.isMobile(phone)) {
			Util.Tip(this, "请输入正确的手机号码!");
		} else if (etVerify.getText().length() < 6) {
			Util.Tip(this, "验证码长度有错!");
		} else if (etPwd.getText().length() < 6) {
			Util.Tip(this, "请输入6至16位密码!");
		} else {
			// The location is the geo info currently held in LocalGlobalData, sent as strings
			// together with WTApp's userId, channelId and requestId.
			LocalGlobalData.MyGeoInfo loc = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_loc();
			registerInput.setPhone(phone);
			registerInput.setPass(etPwd.getText().toString());
			registerInput.setVerify(etVerify.getText().toString());
			registerInput.setUserID(WTApp.userId);
			registerInput.setChannelID(WTApp.channelId);
			registerInput.setRequestID(WTApp.requestId);
			registerInput.setLatitude(String.valueOf(loc.getLatitude()));
			registerInput.setLongitude(String.valueOf(loc.getLongitude()));
			service().onRegister(registerInput);
		}
	}

	private void onUpdateProfile() {
		String name = etName.getText().toString().trim();
		StringBuilder intention = new StringBuilder();
		// Builds a comma-joined list of the checked intentions' ids in box order; for example,
		// boxes 1 and 3 with ids 7 and 9 give "7,9". The double bound keeps i inside both the
		// intention list and the box array.
		for (int i = 0; i < intentions.size() && i < CHECKBOXES.length; i++) {
			if (((CheckBox) findViewById(CHECKBOXES[i])).isChecked()) {
				intention.append(intention.length() > 0 ? "," : "").append(intentions.get(i).getIntentionID());
			}
		}
		if (name.length() == 0) {
			Util.Tip(this, "请输入姓名");
		} else if (rgState.getCheckedRadioButtonId() == -1) {
			Util.Tip(this, "请选择求职状态");
		} else if (intention.length() == 0) {
			Util.Tip(this, "请选择求职意向");
		} else if (registerInput.getDistrict_id() == null) {
			// district_id stays null until a district is picked, and onGetDistrict is the only
			// place here that sets it.
			Util.Tip(this, "请选择期望工作地点");
		} else {
			registerInput.setName(name);
			// job_hunting: 1 looking for work (离职), 2 changing jobs (在职)
			registerInput.setJobHunting(rgState.getCheckedRadioButtonId() == R.id.rb_state_find ? 1 : 2);
			registerInput.setIntention(intention.toString());
			// The same registerInput is sent again, now also carrying the step-1 session, the
			// gender and the district.
			service().setOnUpdate(registerInput);
		}
	}

	@Override
	public void onOneSecondCome(int second) {
		// The value is saved to the field first because rbBtnVerfy reads the field, not an
		// argument.
		countDown = second;
		handler.post(rbBtnVerfy);
	}

	@Override
	public void onRegisterOK(RegisterBean registerBean) {
		// The reply's result is the session. It must be in registerInput before onUpdateProfile
		// sends step 2.
		registerInput.setSession(registerBean.getResult());
		lyStep1.setVisibility(View.GONE);
		lyStep2.setVisibility(View.VISIBLE);
	}

	/**
	 * Success needs no action here: the button stays disabled until the countdown re-enables it.
	 */
	@Override
	public void onGetVerifyOK(String result) {
	}

	@Override
	public void onRegisterError(String errorMsg) {
		errorString = errorMsg;
		handler.post(errMSG);
	}

	@Override
	public void onGetVerfiyError(String erroMsg) {
		// The button is re-enabled at once so the user can ask again; the timer started on the tap
		// keeps running and still re-enables it at 1.
		btnVerfy.setClickable(true);
		errorString = erroMsg;
		handler.post(errMSG);
	}

	@Override
	public void onRetrofitError(String errorMsg) {
		// The service's message is ignored and a fixed network-failure text is shown instead.
		errorString = "网络连接失败，请稍后再试";
		handler.post(errMSG);
	}

	@Override
	public void onUpdate(RegisterBean registerBean) {
		// The session is stored only after step 2 succeeds, so leaving after step 1 saves no
		// session.
		WTApp.GetInstance().GetLocalGlobalData().setSession(registerInput.getSession());
		WTApp.GetInstance().GetLocalGlobalData().setRegisteToLogin(true);
		finish();
	}

	@Override
	public void onUpdateError(String errorMsg) {
		errorString = errorMsg;
		handler.post(errMSG);
	}
}
