/*
 * Shows the industries of one job category, selected by the "index" extra, and returns the tapped
 * industry's id and name to the calling screen through setResult. The tap also sets the shared
 * experienceFinished flag. onResume checks that flag, so this screen finishes itself if it is
 * shown again after the flow has completed.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterJobStateList;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.experience.bean.CategoryResult;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

/**
 * 职位类别
 */
public class ActivityExperienceJobState extends ActivityBase {
	private ListView lvJobState;
	/**
	 * Job-category index from the "index" extra. It is read in onCreate before initView, because
	 * both the adapter and the tap handler use it to choose the category.
	 */
	private int index;

	private TextView tvTitle;// 标题
	private ImageButton tvBack;

	public void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvBack = (ImageButton) findViewById(R.id.btn_back);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		lvJobState = (ListView) findViewById(R.id.lv_job_experience);
		AdapterJobStateList adapter = new AdapterJobStateList(
				ActivityExperienceJobState.this, index);

		lvJobState.setAdapter(adapter);
		lvJobState.setItemsCanFocus(false);
		lvJobState.setChoiceMode(ListView.CHOICE_MODE_NONE);

		lvJobState.setVisibility(View.VISIBLE);

		lvJobState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle = new Bundle();
				// Position p maps to industry p of category index (the list has no header row).
				int itemIndex = arg2;
				  
				CategoryResult result = WTApp.GetInstance().GetLocalGlobalData().getExperienceCategoryBean().getResult();
				int jobId = result.getJobCategories()[index].getIndustries()[itemIndex]
						.getId();
				String jobName = result.getJobCategories()[index].getIndustries()[itemIndex]
						.getName();
				bundle.putInt("id", jobId);
				bundle.putString("jobName", jobName);

				Intent intent = new Intent();
				intent.putExtras(bundle);
				// The result uses the same "id" and "jobName" keys that
				// ActivityExperienceJobSeniority reads from its extras.
				setResult(Activity.RESULT_OK, intent);

				WTApp.GetInstance().GetLocalGlobalData().experienceFinished = true;
				finish();
			}
		});
	}

	public void initData() {
		tvTitle.setText("职位类别");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_experience_jobexperience);
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		index = bundle.getInt("index");
		initView();
		initData();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityExperienceJobState");
		// The flag is never cleared here, so it stays set until another screen resets it.
		if(WTApp.GetInstance().GetLocalGlobalData().experienceFinished)
		{
			finish();
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityExperienceJobState");
	}
}
