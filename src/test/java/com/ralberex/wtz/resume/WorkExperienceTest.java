/*
 * Drives the work-experience list and its detail screen. The list must show user 1's entry, take a
 * new one whose job type is chosen through the category and job screens, and lose it again by a
 * swipe-delete. Text fields are filled with the type helper from EducationTest, and the date
 * dialogs are answered with their confirm or to-now buttons. The job-type pick builds each started
 * activity and passes results back with receiveResult. The new row in the work_experiences table
 * is checked for its industry id and end date before the list reloads and the row is deleted.
 */
package com.ralberex.wtz.resume;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.industry.IndustryDetailBean;
import com.ralberex.wtz.db.industry.IndustryDetailDao;
import com.ralberex.wtz.ui.activity.resume.ActivityExperienceJobClass;
import com.ralberex.wtz.ui.activity.resume.ActivityExperienceJobState;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeWorkExperience;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeWorkExperienceDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.ralberex.wtz.resume.EducationTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WorkExperienceTest extends AppTest {

	@Test
	public void listAddWithJobTypeAndDelete() {
		login(1);
		IndustryDetailBean job = new IndustryDetailBean();
		job.setChildId("68");
		job.setChildName("普工");
		ActivityController<ActivityResumeWorkExperience> c = Robolectric.buildActivity(ActivityResumeWorkExperience.class).setup();
		// The job with id 68 goes into the local industry table before the list loads, and the
		// first row is then expected to show the name given here.
		new IndustryDetailDao(c.get()).addIndustryDetail(job);
		ListView lv = c.get().findViewById(R.id.lv_workexperience);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("普工", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("2008-07～至今", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

		c.get().findViewById(R.id.ll_add_workexperience).performClick();
		Intent intent = shadowOf(c.get()).getNextStartedActivity();
		ActivityResumeWorkExperienceDetail add = Robolectric.buildActivity(ActivityResumeWorkExperienceDetail.class, intent).setup().get();
		add.findViewById(R.id.tr_company_name).performClick();
		type("姑苏味道");
		add.findViewById(R.id.tr_company_intime).performClick();
		// The start date keeps the dialog's preselection.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		add.findViewById(R.id.tr_company_outtime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tonow_btn).performClick();
		add.findViewById(R.id.tr_job_name).performClick();
		type("服务员");
		((TextView) add.findViewById(R.id.edt_context)).setText("离家近");

		add.findViewById(R.id.tr_job_type).performClick();
		ActivityExperienceJobClass jobClass = Robolectric.buildActivity(ActivityExperienceJobClass.class,
				shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
		ListView classes = jobClass.findViewById(R.id.lv_job_experience);
		waitFor(() -> classes.getAdapter() != null);
		// Category position 5 and then job position 1 give the type shown below and the industry
		// id "87" checked after saving.
		classes.performItemClick(null, 5, 5);
		Intent stateIntent = shadowOf(jobClass).getNextStartedActivityForResult().intent;
		ActivityExperienceJobState state = Robolectric.buildActivity(ActivityExperienceJobState.class, stateIntent).setup().get();
		((ListView) state.findViewById(R.id.lv_job_experience)).performItemClick(null, 1, 1);
		shadowOf(jobClass).receiveResult(stateIntent, shadowOf(state).getResultCode(), shadowOf(state).getResultIntent());
		assertEquals(true, jobClass.isFinishing());
		// The category screen's result data is handed back with RESULT_OK set directly, instead of
		// its own result code.
		shadowOf(add).receiveResult(shadowOf(add).peekNextStartedActivity(), Activity.RESULT_OK, shadowOf(jobClass).getResultIntent());
		assertEquals("服务员", ((TextView) add.findViewById(R.id.tv_job_type)).getText().toString());

		add.findViewById(R.id.tv_save).performClick();
		waitFor(add::isFinishing);
		JsonObject saved = server.find("work_experiences", "company", "姑苏味道");
		assertEquals("87", saved.get("industry_id").getAsString());
		// Same end date as the to-now choice produces in EducationTest.
		assertEquals(-1735718400L, saved.get("endDate").getAsLong());

		c.pause().resume();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		View row = lv.getAdapter().getView(1, null, lv);
		// A press at x 0 released at x 100 swipes the row before its delete button is tapped.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
		row.findViewById(R.id.tv_delete).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertNull(server.find("work_experiences", "company", "姑苏味道"));
	}
}
