/*
 * The résumé hub screen. It routes taps to the résumé section screens, salary evaluation and the
 * job list, and shows how complete the basic and detailed résumé are. Each resume asks
 * ResumeService for completion fractions. onResumeSuccess turns each fraction into a whole-number
 * percentage for its label.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.resume.IResumeService;
import com.ralberex.wtz.http.resume.ResumeService;
import com.ralberex.wtz.http.resume.bean.ResumeCompleteBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.activity.salaryeva.ActivitySalaryEva;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

/**
 *  简历管理界面
 * 
 */
public class ActivityResumeMain extends ActivityBase implements IResumeService{

	private TextView tv_basicresume,tv_detailresume;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_resume_main);
		tv_basicresume=(TextView) findViewById(R.id.tv_basicresume);
		tv_detailresume=(TextView) findViewById(R.id.tv_detailresume);
	}

	@Override
	protected void onResume() {
		// Fetching on every resume keeps the percentages current after the user returns from
		// editing a section.
		ResumeService resumeService=new ResumeService();
		resumeService.setiResumeService(this);
		resumeService.onGetResumeComple(WTApp.GetInstance().getSession());
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityResumeMain");
	}
	
	/**
	 * Unlisted ids fall through the switch and do nothing.
	 */
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_cgz:
			startA(ActivitySalaryEva.class,  false, true);
			break;
		case R.id.iv_tjl:

			startA(ActivityJobList.class,  false, true);
			break;
		case R.id.tr_usemessage:
			startA(ActivityResume2.class,  false, true);
			break;
		case R.id.tr_selfevaluate:
			startA(ActivityResumeSelfEvaluate.class,  false, true);
			break;
		case R.id.tr_education:
			startA(ActivityResumeEducation.class,  false, true);
			break;
		case R.id.tr_work:
			startA(ActivityResumeWorkExperience.class,  false, true);
			break;
		case R.id.tr_skill:
			startA(ActivitySkillCheck.class,  false, true);
			break;
		}
		
	}

	@Override
	public void onResumeSuccess(ResumeCompleteBean resumeCompleteBean) {
		
		// The fraction is scaled by 100 and rounded half-up to zero decimals: 0.125 becomes 12.5,
		// which is shown as "13%".
		tv_basicresume.setText(new BigDecimal(resumeCompleteBean.getResumeComplete().getBasic()*100.0).setScale(0, BigDecimal.ROUND_HALF_UP)+"%");
		tv_detailresume.setText(new BigDecimal(resumeCompleteBean.getResumeComplete().getDetail()*100.0).setScale(0, BigDecimal.ROUND_HALF_UP)+"%");
		
	}

	@Override
	public void onResumeFail(String errMsg) {
		
		
		
	}
	@Override
	protected void onPause() {
		 super.onPause();
		 MobclickAgent.onPause(this);
		 MobclickAgent.onPageEnd("ActivityResumeMain");
	}
}
