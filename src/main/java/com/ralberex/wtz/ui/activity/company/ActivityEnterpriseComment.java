/*
 * Lets the user rate one enterprise and write an evaluation of it. onCreate shows the name,
 * address and distance passed in the intent, and the rating bar's label follows its value.
 * Pressing the comment button checks the text, then sends the current session, enterprise id,
 * rating and text through EnterpriseDetailService. On success it returns RESULT_OK with the extra
 * "eva" set to "success" and closes; a failure only shows the service's message.
 */
package com.ralberex.wtz.ui.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.enterprise.EnterpriseDetailService;
import com.ralberex.wtz.http.enterprise.IEnterpriseDetailService;
import com.ralberex.wtz.http.enterprise.bean.CommentRankBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseCommentBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseDetailBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 企业评价
 */
public class ActivityEnterpriseComment extends ActivityBase implements IEnterpriseDetailService {

	private RatingBar rb_comment;
	private TextView tv_company_name, tv_address, tv_distance, tv_comment;
	private EditText edt_comment;

	/**
	 * These empty defaults hold only when the intent has no extras at all; otherwise each field
	 * takes whatever the bundle returns for its key.
	 */
	private String companyName = "";
	private String companyAddress = "";
	private String companyDistance = "";
	private int enterpriseId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_comment);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			enterpriseId = bundle.getInt("enterpriseId");
			companyName = bundle.getString("companyName");
			companyAddress = bundle.getString("companyAddress");
			companyDistance = bundle.getString("companyDistance");
		}
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityEnterpriseComment");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityEnterpriseComment");
	}

	private void initView() {
		rb_comment = (RatingBar) findViewById(R.id.rb_comment);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_company_name.setText(companyName);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText(companyAddress);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		tv_distance.setText(companyDistance);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		edt_comment = (EditText) findViewById(R.id.edt_comment);

		rb_comment.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Shows the bar's value with a "分" suffix, so 3.5 stars gives "3.5分"; this code
				// sets no label text until the rating first changes.
				tv_comment.setText(ratingBar.getRating() + "分");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_comment:
			// The text is trimmed first, so input made only of spaces counts as empty and shows
			// the tip without sending a request.
			String evaluate = String.valueOf(edt_comment.getText()).trim();
			if (evaluate.equals("")) {
				Util.Tip(this, "请输入评价内容");
				return;
			}
			EnterpriseDetailService mService = new EnterpriseDetailService();
			mService.setiEnterpriseDetailService(this);
			// The rating is cast to int, dropping any fraction: 3.5 is sent as 3 and 0.5 as 0.
			mService.onCommentRank(WTApp.GetInstance().getSession(),
					enterpriseId, (int) rb_comment.getRating(), evaluate);
			break;
		default:
			break;
		}
	}

	// 获取企业信息成功
	@Override
	public void onGetEnterpriseDetail(EnterpriseDetailBean bean) {

	}

	// 获取企业信息失败
	@Override
	public void onEnterpriseFail(String msg) {
		Util.Tip(this, msg);
	}

	// 获取企业评论成功
	@Override
	public void onGetEnterpriseComment(EnterpriseCommentBean bean) {

	}

	// 评价成功
	@Override
	public void onCommentRankSuccess(CommentRankBean bean) {
		Util.Tip(this, "评价成功");
		// The caller receives RESULT_OK with the "eva" extra only after the server reports
		// success; leaving by the back button sets no result here.
		Intent mIntent = new Intent();
		mIntent.putExtra("eva", "success");
		this.setResult(RESULT_OK, mIntent);
		finish();
	}

}
