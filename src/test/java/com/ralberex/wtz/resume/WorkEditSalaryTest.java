/*
 * Edits an existing work-experience entry. Confirming the salary screen without touching it must
 * keep the preselected salary, and saving afterwards must keep its salary id. The local industry
 * table gets the job with id 68 before the screen opens. The entry is parsed from the server's
 * index 1 row and handed to the screen through the global data, with position 1 in the intent. The
 * salary screen's result is passed back by hand with receiveResult.
 */
package com.ralberex.wtz.resume;

import android.content.Intent;
import android.widget.TextView;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.industry.IndustryDetailBean;
import com.ralberex.wtz.db.industry.IndustryDetailDao;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.workexperience.bean.WorkExperience;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeWorkExperienceDetail;
import com.ralberex.wtz.ui.activity.resume.ActivityWorkExperienceSalary;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WorkEditSalaryTest extends AppTest {

	@Test
	public void editKeepsPreselectedSalaryOnConfirm() {
		loginWithProfile(1);
		IndustryDetailBean job = new IndustryDetailBean();
		job.setChildId("68");
		job.setChildName("普工");
		new IndustryDetailDao(RuntimeEnvironment.getApplication()).addIndustryDetail(job);
		WorkExperience entry = com.alibaba.fastjson.JSON.parseObject(
				server.find("work_experiences", "index", 1).toString(), WorkExperience.class);
		WTApp.GetInstance().GetLocalGlobalData().setWorkExperience(entry);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityResumeWorkExperienceDetail.class);
		i.putExtra("position", 1);
		ActivityResumeWorkExperienceDetail edit = Robolectric.buildActivity(ActivityResumeWorkExperienceDetail.class, i).setup().get();
		// The detail screen starts by showing the salary of the entry it was handed.
		assertEquals("3000-5000", ((TextView) edit.findViewById(R.id.tv_job_salary)).getText().toString());

		edit.findViewById(R.id.tr_job_salary).performClick();
		Intent salaryIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		ActivityWorkExperienceSalary salary = Robolectric.buildActivity(ActivityWorkExperienceSalary.class, salaryIntent).setup().get();
		// Confirming with no choice must return the preselected salary, not an empty one.
		salary.findViewById(R.id.btn_ok).performClick();
		shadowOf(edit).receiveResult(salaryIntent, shadowOf(salary).getResultCode(), shadowOf(salary).getResultIntent());
		assertEquals("3000-5000", ((TextView) edit.findViewById(R.id.tv_job_salary)).getText().toString());

		edit.findViewById(R.id.tr_job_name).performClick();
		EducationTest.type("组长");
		edit.findViewById(R.id.tv_save).performClick();
		waitFor(edit::isFinishing);
		assertEquals("组长", server.find("work_experiences", "index", 1).get("position").getAsString());
		// The entry is saved with salary id "2" although only the position was typed.
		assertEquals("2", server.find("work_experiences", "index", 1).get("salary_id").getAsString());
	}
}
