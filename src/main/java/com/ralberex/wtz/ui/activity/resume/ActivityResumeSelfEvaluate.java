/*
 * Edits the resume self-description. The current text is loaded from the cached profile into an
 * editor. On save the trimmed text is sent as the "self_description" field for the current
 * session. On success the same text is written into the cached profile, ActivityResumeEducation is
 * opened and this screen closes; on failure a message is shown and the screen stays open with the
 * typed text.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

public class ActivityResumeSelfEvaluate extends ActivityBase{
	private EditText edt_context;
	private String selfDescription;
	private Button btn_save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_resume_selfevaluate);
		initview();
	}
	/**
	 * Prefills the editor from the cached profile so the user edits the stored description, and
	 * routes save clicks to this activity's onClick.
	 */
	private void initview () {
		edt_context = (EditText) findViewById(R.id.edt_context);
		WTApp.GetInstance().GetLocalGlobalData();
		selfDescription = LocalGlobalData.getBean().getResult().getDescription();
		edt_context.setText(selfDescription);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	         case R.id.btn_save:
	        	 selfDescription = edt_context.getText().toString().trim() ;
	        	 saveSelfDescription(selfDescription);
	             break;
	         case R.id.btn_back:
	        	 finish();
				break;

			default:
				break;
	    } 
	}
	private void saveSelfDescription(String description) {
		onSyncWithField("self_description",description);
	}
	
	/**
	 * Builds the update from the session, field and value; the listener decides what happens after
	 * the service answers.
	 */
	public void onSyncWithField(String field,String value) {
		UserCenterService uc = new UserCenterService();
		uc.setiUserCenterService(new IUserCenterService() {

			@Override
			public void onUserCenterOK(UserCenterBean bean) {
				Util.Log("ltf","bean "+JSON.toJSONString(bean));
				WTApp.GetInstance().GetLocalGlobalData();
				// Writes the field selfDescription, which onClick set before saving, so the cached
				// profile matches the sent text without fetching it again.
				LocalGlobalData.getBean().getResult().setDescription(selfDescription);
				startA(ActivityResumeEducation.class, false, true);
				finish();
			}

			@Override
			public void onUserCenterFail(String error) {
				// Failure keeps the activity open, so the user can retry without retyping.
				Util.Tip(ActivityResumeSelfEvaluate.this, "保存失败，请稍后在试！");
				Util.Log("ltf","fail error "+ error);
			}

			@Override
			public void onUserPosterOK(UserPosterBean bean) {
				
			}
		});
		UserCenterInput u = new UserCenterInput();
		String session = WTApp.GetInstance().getSession();
		u.setSession(session);
		u.setField(field);
		u.setValue(value);
		uc.onUpdateInfo(u);
	}


	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);				//统计时长
		MobclickAgent.onPageStart("ActivityResumeSelfEvaluate"); //统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityResumeSelfEvaluate");
	}
}
