/*
 * Runs the settings screen, with two actions: a feedback form and logout. The back button and both
 * rows use this activity as their click listener. So does the submit button of the feedback
 * dialog, which is built when the form is opened. Submitting sends the form through
 * FeedBackService, whose reply comes back in onFeedBackSuccess or onFeedBackFail. Logging out
 * clears the stored session and profile bean before the login screen opens.
 */
package com.ralberex.wtz.ui.activity.setting;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.feedback.FeedBackService;
import com.ralberex.wtz.http.feedback.IFeedBackService;
import com.ralberex.wtz.http.feedback.bean.FeedBackResultBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置: feedback (tr0, a form sent to contact_us.php) and log out (tr1: the stored session and user
 * are cleared and the login screen opens with from = "setting").
 */
public class ActivitySetting extends ActivityBase implements View.OnClickListener, IFeedBackService {
	private ImageButton btnBack;
	private TableRow trFeedback, trLogout;
	private Dialog feedbackDialog;
	private EditText edtFeedback, edtPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		btnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btnBack.setOnClickListener(this);
		trFeedback = (TableRow) findViewById(R.id.tr0);
		trFeedback.setOnClickListener(this);
		trLogout = (TableRow) findViewById(R.id.tr1);
		trLogout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivitySetting");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivitySetting");
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first, then the switch handles this screen's own ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.tr0:
			showFeedbackDialog();
			break;
		case R.id.tr1:
			logout();
			break;
		// btn_submit lives in the feedback dialog's layout; it reaches this switch because
		// showFeedbackDialog registers this activity on it.
		case R.id.btn_submit:
			sendFeedback();
			break;
		default:
			break;
		}
	}

	private void showFeedbackDialog() {
		// A new dialog is built each time the row is tapped. Its phone field is filled from the
		// cached phone, and the same dialog is kept in feedbackDialog so a successful send can
		// dismiss it.
		feedbackDialog = new Dialog(this, R.style.Dialog);
		feedbackDialog.setContentView(R.layout.activity_user_feedback);
		edtFeedback = (EditText) feedbackDialog.findViewById(R.id.edt_feedback);
		edtPhone = (EditText) feedbackDialog.findViewById(R.id.edt_phone);
		edtPhone.setText(LocalGlobalData.getCachePhone());
		((Button) feedbackDialog.findViewById(R.id.btn_submit)).setOnClickListener(this);
		feedbackDialog.show();
	}

	private void sendFeedback() {
		String content = edtFeedback.getText().toString().trim();
		// Text that is empty after trimming is rejected with a tip, and no request is sent.
		if (content.length() == 0) {
			Util.Tip(this, "请输入反馈内容");
			return;
		}
		FeedBackService feedBackService = new FeedBackService();
		feedBackService.setiFeedBackService(this);
		// Along with the session, phone and text, the request sends the app's package name, the
		// Android version as "Android " plus the release string, and the device model.
		feedBackService.onFeedback(WTApp.GetInstance().getSession(), edtPhone.getText().toString().trim(), content,
				getPackageName(), "Android " + Build.VERSION.RELEASE, Build.MODEL);
	}

	@Override
	public void onFeedBackSuccess(FeedBackResultBean feedBackResultBean) {
		Util.Tip(this, "感谢您的反馈");
		// The dialog stays open on failure, so the typed text remains and can be sent again.
		feedbackDialog.dismiss();
	}

	@Override
	public void onFeedBackFail(String feedBackErrorMessage) {
		Util.Tip(this, feedBackErrorMessage);
	}

	private void logout() {
		// The session becomes an empty string and the profile bean becomes null, so no login state
		// remains when ActivityLogin opens with from = "setting".
		WTApp.GetInstance().GetLocalGlobalData().setSession("");
		LocalGlobalData.setBean(null);
		Bundle bundle = new Bundle();
		bundle.putString("from", "setting");
		startA(ActivityLogin.class, bundle, true, true);
	}
}
