/*
 * Shows the job categories, fetching them only when LocalGlobalData has none yet, and forwards the
 * pick made on the next screen. A tap passes the row position as "index" and starts
 * ActivityExperienceJobState with request code 1. When that result comes back OK, it becomes this
 * screen's own result and the screen closes, so the caller receives the next screen's data
 * unchanged.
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
import com.ralberex.wtz.adapter.AdapterJobClassList;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.http.experience.ExperienceCategoryService;
import com.ralberex.wtz.http.experience.IExperienceCategoryService;
import com.ralberex.wtz.http.experience.bean.ExperienceCategoryBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 职位类别: lists the job categories of get_experience.php (loaded once into LocalGlobalData). A
 * tapped category opens ActivityExperienceJobState with its "index", whose "id" and "jobName" are
 * handed back to this screen's caller.
 */
public class ActivityExperienceJobClass extends ActivityBase implements IExperienceCategoryService {
	private ListView lvJobClass;
	private TextView tvTitle;// 标题
	private ImageButton tvBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_experience_jobexperience);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("职位类别");
		tvBack = (ImageButton) findViewById(R.id.btn_back);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		lvJobClass = (ListView) findViewById(R.id.lv_job_experience);
		lvJobClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Bundle bundle = new Bundle();
				// Only the row position is sent, so the next screen works out the category from
				// that index.
				bundle.putInt("index", arg2);
				startA(ActivityExperienceJobState.class, bundle, false, true, 1);
			}
		});
		// A cached bean skips the request, so the categories are fetched once and later openings
		// reuse them.
		if (LocalGlobalData.getExperienceCategoryBean() != null) {
			lvJobClass.setAdapter(new AdapterJobClassList(this));
		} else {
			ExperienceCategoryService service = new ExperienceCategoryService();
			service.registerExperienceCategoryServiceListener(this);
			service.start();
		}
	}

	@Override
	public void onGetCategorySuccess(ExperienceCategoryBean experienceCategoryBean) {
		// The bean is stored before the adapter is set, so later openings of this screen take the
		// cached branch.
		LocalGlobalData.setExperienceCategoryBean(experienceCategoryBean);
		lvJobClass.setAdapter(new AdapterJobClassList(this));
	}

	@Override
	public void onGetCategoryFailed() {
		// After a failure the list stays empty, and opening the screen again repeats the request.
		Util.Tip(this, "网络连接失败，请稍后再试！");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The industry picked on ActivityExperienceJobState goes on to this screen's caller.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The intent from the next screen is passed on as it is, with its extras unchanged.
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	protected void onResume() {
		super.onResume();
		// The same page name must be used in onPageStart and onPageEnd so the analytics pair them.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityExperienceJobClass");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityExperienceJobClass");
	}
}
