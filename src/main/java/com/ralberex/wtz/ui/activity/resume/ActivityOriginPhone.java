/*
 * Shows the phone number cached in the user-center bean and opens ActivityNewPhone when the number
 * or any of the arrow views is tapped.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

public class ActivityOriginPhone extends ActivityBase {

	private TextView tv_bind_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_origin_phone);
		tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
		WTApp app = WTApp.GetInstance();
		app.GetLocalGlobalData();
		String phone = LocalGlobalData.getBean().getResult().getPhone();
		tv_bind_phone.setText(phone);
	}
	
	@Override
	protected void onResume() {
		// Reads the number again on each resume, so a number changed by ActivityNewPhone appears
		// on return without recreating this page.
		WTApp app = WTApp.GetInstance();
		app.GetLocalGlobalData();
		String phone = LocalGlobalData.getBean().getResult().getPhone();
		tv_bind_phone.setText(phone);
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityOriginPhone");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_back://返回按钮
			finish();
			break;
		// All four views share one action, so tapping anywhere on the number row opens the
		// rebinding page.
		case R.id.tv_bind_phone://跳转到绑定页面
		case R.id.iv_arrow:
		case R.id.ll_arrow:
		case R.id.tv_arrow:
			startA(ActivityNewPhone.class, false, true);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityOriginPhone");
	}
	
}
