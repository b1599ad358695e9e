package com.ralberex.wtz.ui.activity.legal;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.legal.ILegalService;
import com.ralberex.wtz.http.legal.LegalService;
import com.ralberex.wtz.http.legal.bean.LegalOperateBean;
import com.ralberex.wtz.http.legal.bean.LegalResultBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;

/**
 * 帖子详情: the post's page (extra notice_url, which already carries the session) and a reply box.
 * A reply goes to LegalService.onReply with first=0, the post's tid (from the page's url) and the
 * extra fid (0 when the caller sends none); once stored, the page is loaded again.
 */
public class ActivityLegalAidDetail extends ActivityBase implements ILegalService {
	private WebView webView;
	private EditText edt_comment;
	private String noticeUrl;
	private int fid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legal_aid_detail);
		noticeUrl = getExtraString("notice_url");
		fid = getIntent().getIntExtra("fid", 0);
		edt_comment = (EditText) findViewById(R.id.edt_comment);
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(noticeUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_comment:
			String content = edt_comment.getText().toString().trim();
			if (content.length() == 0) {
				Util.Tip(this, "请输入回复内容");
				break;
			}
			String tid = Uri.parse(noticeUrl).getQueryParameter("tid");
			LegalService service = new LegalService();
			service.setiLegalService(this);
			service.onReply(WTApp.GetInstance().getSession(), null, content, 0, fid,
					tid == null ? 0 : Integer.parseInt(tid), null, null, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLegalOperateSuccess(LegalOperateBean bean) {
		edt_comment.setText("");
		Util.Tip(this, "回复成功");
		webView.reload();
	}

	@Override
	public void onLegalSuccess(LegalResultBean bean) {
	}

	@Override
	public void onLegalFail(String erro) {
		Util.Tip(this, erro);
	}
}
