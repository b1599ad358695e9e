/*
 * Lets the user pick a seniority level for a job chosen on an earlier screen, then splices that
 * job and seniority into the shared experience list and uploads it. onCreate reads the job id and
 * name from the intent extras before initView builds the list. A row tap sets the seniority fields
 * first and then calls commitExperience, which depends on them. commitExperience uses the global
 * selectedExperience slot to decide where the new entry goes, writes the rebuilt array into the
 * shared user-center bean and sends an "experience" update. Afterwards the tap resets the slot to
 * 0 and sets experienceFinished, which ActivityExperienceJobState checks in its onResume.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterJobSeniorityList;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.experience.bean.CategoryResult;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.ExperienceBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

/**
 * 工作年限
 */
public class ActivityExperienceJobSeniority extends ActivityBase {
	private ListView lvJobClass;
	/**
	 * Job id and name arrive through the "id" and "jobName" extras and become the new entry added
	 * by commitExperience.
	 */
	private int jobId;
	private String jobName;
	/**
	 * 1-based seniority id sent to the server, paired with the category name that is stored in the
	 * local bean.
	 */
	private int seniority;
	private String seniorityValue;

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

		lvJobClass = (ListView) findViewById(R.id.lv_job_experience);
		AdapterJobSeniorityList adapter = new AdapterJobSeniorityList(
				ActivityExperienceJobSeniority.this);

		lvJobClass.setAdapter(adapter);
		lvJobClass.setItemsCanFocus(false);
		lvJobClass.setChoiceMode(ListView.CHOICE_MODE_NONE);

		lvJobClass.setVisibility(View.VISIBLE);

		lvJobClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Row position p maps to category index p and to seniority id p + 1. Tapping p = 2
				// reads seniorityCategories[2] and sends 3 (the list has no header row).
				int index = arg2;
				seniority = index + 1;
				CategoryResult result = WTApp.GetInstance().GetLocalGlobalData().getExperienceCategoryBean().getResult();
				seniorityValue = result.getSeniorityCategories()[index]
						.getName();

				// Only the length of this array matters to commitExperience, which reads the
				// shared array again itself.
				ExperienceBean[] beans = WTApp.GetInstance().GetLocalGlobalData().getBean().getResult().getExperienceBeans();
				commitExperience(beans);
				
				// The reset has to come after commitExperience, because that method reads the
				// slot. The flag makes ActivityExperienceJobState finish itself in onResume.
				WTApp.GetInstance().GetLocalGlobalData().selectedExperience = 0;
				WTApp.GetInstance().GetLocalGlobalData().experienceFinished = true;
				finish();
			}
		});
	}

	public void initData() {
		tvTitle.setText("工作年限");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_experience_jobexperience);
		Bundle bundle = new Bundle();
		// Extras must be present. Bundle.getInt returns 0 for a missing "id", and getString
		// returns null for a missing "jobName".
		bundle = getIntent().getExtras();
		jobId = bundle.getInt("id");
		jobName = bundle.getString("jobName");
		initView();
		initData();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityExperienceJobSeniority");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityExperienceJobSeniority");
	}

	/**
	 * Builds both the new local array and the server string "jobId,seniorityId" joined by ";".
	 * Slot 0 appends to 0, 1 or 2 entries. Slots 1 to 3 replace the entry at index slot-1 when
	 * that many entries exist. Any other pair of slot and count leaves eArray as the current
	 * shared array and sends an empty value.
	 */
	@SuppressWarnings("unused")
	private void commitExperience(ExperienceBean[] beanArray)
	{
		String experiences = "";
		// The count is taken from the passed array before that array is swapped for the freshly
		// read shared one (only when that one is non-null).
		int nNum = beanArray.length;
		// 0 means append, and 1 to 3 name the 1-based entry being replaced.
		int nSelct = WTApp.GetInstance().GetLocalGlobalData().selectedExperience;
		
		ExperienceBean[] array = WTApp.GetInstance().GetLocalGlobalData().getBean().getResult().getExperienceBeans();
		if(null != array)
		{
			beanArray = array;
		}
		ExperienceBean[] eArray = array;
		// New beans are filled by copying the job and seniority text, so the rebuilt array holds
		// its own objects rather than the old entries.
		ExperienceBean first = new ExperienceBean();
		ExperienceBean second = new ExperienceBean();
		ExperienceBean third = new ExperienceBean();

		if(0 == nSelct)
		{
			if(0 == nNum)
			{
				eArray = new ExperienceBean[1];

				first.setJob(jobName);
				first.setSeniority(seniorityValue);
				eArray[0] = first;
				// Example: jobId 12 and seniority 3 give "12,3".
				experiences = String.valueOf(jobId) + "," + String.valueOf(seniority);
			}
			else if(1 == nNum)
			{
				eArray = new ExperienceBean[2];
				
				first.setJob(beanArray[0].getJob());
				first.setSeniority(beanArray[0].getSeniority());
				second.setJob(jobName);
				second.setSeniority(seniorityValue);
				eArray[0] = first;
				eArray[1] = second;
				
				// Existing entries keep their ids, looked up from their stored text. If the first
				// maps to 5 and 2, the value becomes "5,2;12,3".
				experiences = beanArray[0].getJobId(beanArray[0].getJob()) + "," + beanArray[0].getSeniorityId(beanArray[0].getSeniority()) + ";" 
							+ String.valueOf(jobId) + "," + String.valueOf(seniority);
			}
			else if(2 == nNum)
			{
				eArray = new ExperienceBean[3];
				
				first.setJob(beanArray[0].getJob());
				first.setSeniority(beanArray[0].getSeniority());
				second.setJob(beanArray[1].getJob());
				second.setSeniority(beanArray[1].getSeniority());
				third.setJob(jobName);
				third.setSeniority(seniorityValue);
				eArray[0] = first;
				eArray[1] = second;
				eArray[2] = third;
				
				experiences = beanArray[0].getJobId(beanArray[0].getJob()) + "," + beanArray[0].getSeniorityId(beanArray[0].getSeniority()) + ";" 
						+ beanArray[1].getJobId(beanArray[1].getJob()) + "," + beanArray[1].getSeniorityId(beanArray[1].getSeniority()) + ";" 
						+ String.valueOf(jobId) + "," + String.valueOf(seniority);
			}
		}
		else if(1 == nSelct)
		{
			// Slot 1 replaces the first entry and keeps any later entries in order.
			if(1 == nNum)
			{
				eArray = new ExperienceBean[1];
				
				first.setJob(jobName);
				first.setSeniority(seniorityValue);
				eArray[0] = first;
				
				experiences = String.valueOf(jobId) + "," + String.valueOf(seniority);
			}
			else if(2 == nNum)
			{
				eArray = new ExperienceBean[2];
				
				first.setJob(jobName);
				first.setSeniority(seniorityValue);
				second.setJob(beanArray[1].getJob());
				second.setSeniority(beanArray[1].getSeniority());
				eArray[0] = first;
				eArray[1] = second;
				
				// With two entries the new pair comes first, e.g. "12,3;" followed by the second
				// entry's ids.
				experiences = String.valueOf(jobId) + "," + String.valueOf(seniority) + ";" 
							+ beanArray[1].getJobId(beanArray[1].getJob()) + "," + beanArray[1].getSeniorityId(beanArray[1].getSeniority());
			}
			else if(3 == nNum)
			{
				eArray = new ExperienceBean[3];
				
				first.setJob(jobName);
				first.setSeniority(seniorityValue);
				second.setJob(beanArray[1].getJob());
				second.setSeniority(beanArray[1].getSeniority());
				third.setJob(beanArray[2].getJob());
				third.setSeniority(beanArray[2].getSeniority());
				eArray[0] = first;
				eArray[1] = second;
				eArray[2] = third;
				
				experiences = String.valueOf(jobId) + "," + String.valueOf(seniority) + ";" 
						+ beanArray[1].getJobId(beanArray[1].getJob()) + "," + beanArray[1].getSeniorityId(beanArray[1].getSeniority()) + ";" 
						+ beanArray[2].getJobId(beanArray[2].getJob()) + "," + beanArray[2].getSeniorityId(beanArray[2].getSeniority());
			}
		}
		else if(2 == nSelct)
		{
			// Slot 2 replaces index 1, keeping index 0 and, when present, index 2.
			if(2 == nNum)
			{
				eArray = new ExperienceBean[2];
				
				first.setJob(beanArray[0].getJob());
				first.setSeniority(beanArray[0].getSeniority());
				second.setJob(jobName);
				second.setSeniority(seniorityValue);
				eArray[0] = first;
				eArray[1] = second;
				
				experiences = beanArray[0].getJobId(beanArray[0].getJob()) + "," + beanArray[0].getSeniorityId(beanArray[0].getSeniority()) + ";" 
						+ String.valueOf(jobId) + "," + String.valueOf(seniority);
			}
			else if(3 == nNum)
			{
				eArray = new ExperienceBean[3];
				
				first.setJob(beanArray[0].getJob());
				first.setSeniority(beanArray[0].getSeniority());
				second.setJob(jobName);
				second.setSeniority(seniorityValue);
				third.setJob(beanArray[2].getJob());
				third.setSeniority(beanArray[2].getSeniority());
				eArray[0] = first;
				eArray[1] = second;
				eArray[2] = third;
				
				experiences = beanArray[0].getJobId(beanArray[0].getJob()) + "," + beanArray[0].getSeniorityId(beanArray[0].getSeniority()) + ";"
						+ String.valueOf(jobId) + "," + String.valueOf(seniority) + ";" 
						+ beanArray[2].getJobId(beanArray[2].getJob()) + "," + beanArray[2].getSeniorityId(beanArray[2].getSeniority());
			}
		}
		else if(3 == nSelct)
		{
			// Slot 3 replaces only the last of three entries.
			if(3 == nNum)
			{
				eArray = new ExperienceBean[3];
				
				first.setJob(beanArray[0].getJob());
				first.setSeniority(beanArray[0].getSeniority());
				second.setJob(beanArray[1].getJob());
				second.setSeniority(beanArray[1].getSeniority());
				third.setJob(jobName);
				third.setSeniority(seniorityValue);
				eArray[0] = first;
				eArray[1] = second;
				eArray[2] = third;
				
				experiences = beanArray[0].getJobId(beanArray[0].getJob()) + "," + beanArray[0].getSeniorityId(beanArray[0].getSeniority()) + ";" 
						+ beanArray[1].getJobId(beanArray[1].getJob()) + "," + beanArray[1].getSeniorityId(beanArray[1].getSeniority()) + ";" 
						+ String.valueOf(jobId) + "," + String.valueOf(seniority);
			}
		}
		// The shared bean is updated before the request is sent, so other screens see the change
		// whatever the server replies.
		UserCenterBean tmpBean = WTApp.GetInstance().GetLocalGlobalData().getBean();
		tmpBean.getResult().setExperienceBeans(eArray);	
		onSyncWithField("experience", experiences);
	}
	
	/**
	 * Sends one field/value pair with the session through UserCenterService.onUpdateInfo. Every
	 * callback here is empty, so neither success nor failure changes the screen or the bean.
	 */
	private void onSyncWithField(String field, String value) {
		UserCenterService service = new UserCenterService();
		service.setiUserCenterService(new IUserCenterService() {
			@Override
			public void onUserPosterOK(UserPosterBean userPosterBean) {

			}
			@Override
			public void onUserCenterOK(UserCenterBean userCenterBean1) {

			}
			@Override
			public void onUserCenterFail(String msg) {

			}
		});
		UserCenterInput input = new UserCenterInput();
		input.setSession(WTApp.GetInstance().getSession());
		input.setField(field);
		input.setValue(value);
		service.onUpdateInfo(input);
	}
	
}
