/*
 * Loads the URL passed in the notice_url extra into a WebView and closes on the back button. Umeng
 * page tracking runs around resume and pause.
 */
package com.ralberex.wtz.ui.activity.users;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息详情: shows the page of a notice (extra notice_url) in a WebView.
 */
public class ActivityMessageDetail extends ActivityBase implements View.OnClickListener {
	private ImageButton btnBack;
	private WebView wvNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		btnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btnBack.setOnClickListener(this);
		wvNotice = (WebView) findViewById(R.id.wv_notice);
		// With a plain WebViewClient set, links clicked in the page load inside this WebView and
		// are not handed to another app.
		wvNotice.setWebViewClient(new WebViewClient());
		wvNotice.loadUrl(getExtraString("notice_url"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityMessageDetail");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityMessageDetail");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ibtn_back) {
			finish();
		}
	}
}
