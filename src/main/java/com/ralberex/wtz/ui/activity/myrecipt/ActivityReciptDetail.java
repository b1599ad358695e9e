/*
 * Shows the interview plan already chosen for one application. onCreate reads the job, company,
 * job id and apply id from the launch extras, fills the header, and asks ReciptService for the
 * plan options. onGetRecipOk then copies the plan whose status is 1 into the time, contact, phone
 * and address fields. Tapping the job header stores the job id in WTApp and opens
 * ActivityJobDetail2.
 */
package com.ralberex.wtz.ui.activity.myrecipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.recipt.IReciptService;
import com.ralberex.wtz.http.recipt.ReciptBean;
import com.ralberex.wtz.http.recipt.ReciptResult;
import com.ralberex.wtz.http.recipt.ReciptService;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

public class ActivityReciptDetail extends ActivityBase implements IReciptService,View.OnClickListener {
	private LinearLayout ll_reciptaccept;
	private String industry;
	private String jobname;
	private String companyname;
	
	private TextView tv_industry;
	private TextView tv_name;
	private TextView tv_enterprise;
	private String job_id;
	
	private TextView tv_time;
	private TextView tv_contact;
	private TextView tv_phone;
	private TextView tv_address;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.job_recipt_detail);
		Intent intent = this.getIntent();
		Bundle bd = intent.getExtras();
		// Without extras every field stays null: the header shows empty text and Integer.parseInt
		// in onStartReciptService throws.
		if (null != bd) {
			industry = bd.getString("industry");
			jobname = bd.getString("jobname");
			companyname = bd.getString("companyname");
			job_id=bd.getString("job_id");
			applyid=bd.getString("applyid");
		}
		
		initview();
		initdata();
		onStartReciptService();
	}
	
	private void initview(){
		ll_reciptaccept = (LinearLayout) findViewById(R.id.ll_reciptaccept);
		ll_reciptaccept.setOnClickListener(this);
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_enterprise = (TextView) findViewById(R.id.tv_enterprise);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
	}
	
	private void initdata(){		
			ll_reciptaccept.setVisibility(View.VISIBLE);
		tv_industry.setText(industry);
		tv_name.setText(jobname);
		tv_enterprise.setText(companyname);
	}
	
	
	/**
	 * Holds the decimal text passed as the applyid extra.
	 */
	private String applyid;
	public void onStartReciptService(){
		 ReciptService service = new ReciptService();
	     service.setiReciptService(this);
	     // The apply id must be decimal integer text; the response arrives in onGetRecipOk or
	     // onReciptFail.
	     service.onGetReciptOptions(WTApp.GetInstance().getSession() , Integer.parseInt(this.applyid));
	}
	/**
	 * If several results have status 1, the last one's values stay on screen; with none, the four
	 * fields keep their layout text.
	 */
	public void onGetRecipOk(ReciptBean bean){
		 for (ReciptResult result : bean.getResults()) {
			 // 只显示已选定的面试方案
			 if(result.getStatus() == 1){
					tv_time.setText(result.getInterviewTime());
					tv_contact.setText(result.getInterviewer());
					tv_phone.setText(result.getInterview_tel());
					tv_address.setText(result.getInterviewAddress());
					}
	     } 
	}
	public void onReciptAnswerOk(JSONObject bean){
		
	}
	public void onReciptFail(String msg){
		Util.Tip(this, msg);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_reciptaccept:
			// The job id is passed through WTApp's shared state rather than the intent, so it is
			// set before ActivityJobDetail2 starts; job_id must parse as an integer.
			WTApp.GetInstance().setJobId(Integer.parseInt(job_id));
			startA(ActivityJobDetail2.class , false , true);
			break;
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();		                       
		// Page start and end use the same name, so the visit is timed as one page.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityReciptDetail");
	}
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityReciptDetail");
	}
}
