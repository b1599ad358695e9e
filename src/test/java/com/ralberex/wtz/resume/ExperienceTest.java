/*
 * Checks that the basic-information screen adds two work-experience entries and replaces one in
 * place, each through a three-step pick of category, job and seniority. The test reaches that
 * screen the way a user does, from the launcher's fourth tab through the resume screen. pick plays
 * each step by building the started activity, clicking a list position and handing its result back
 * with receiveResult. It pauses the screen around the last result. Finally, the update count and
 * the unchanged user_info count show that the three picks sent three updates and no reload, and
 * the stored array holds the final two entries in order.
 */
package com.ralberex.wtz.resume;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.home.HomeTestBase;
import com.ralberex.wtz.ui.activity.resume.ActivityExperienceJobClass;
import com.ralberex.wtz.ui.activity.resume.ActivityExperienceJobSeniority;
import com.ralberex.wtz.ui.activity.resume.ActivityExperienceJobState;
import com.ralberex.wtz.ui.activity.resume.ActivityResume2;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeMain;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExperienceTest extends HomeTestBase {

	/**
	 * Taps a row of 工作经验, then a category, its job and a seniority (list positions), and comes back at once,
	 * while the last step's update may still be on its way.
	 */
	private void pick(ActivityController<ActivityResume2> c, int row, int category, int job, int seniority) {
		ActivityResume2 a = c.get();
		a.findViewById(row).performClick();
		Intent classIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		ActivityExperienceJobClass jobClass = Robolectric.buildActivity(ActivityExperienceJobClass.class, classIntent).setup().get();
		ListView classes = jobClass.findViewById(R.id.lv_job_experience);
		// The category list fills asynchronously, so it is clicked only once its adapter is set.
		waitFor(() -> classes.getAdapter() != null);
		classes.performItemClick(null, category, category);
		Intent stateIntent = shadowOf(jobClass).getNextStartedActivityForResult().intent;
		ActivityExperienceJobState state = Robolectric.buildActivity(ActivityExperienceJobState.class, stateIntent).setup().get();
		((ListView) state.findViewById(R.id.lv_job_experience)).performItemClick(null, job, job);
		// The job result goes to the category screen first, so that screen's own result, delivered
		// next, can carry the job on to the basic-information screen.
		shadowOf(jobClass).receiveResult(stateIntent, shadowOf(state).getResultCode(), shadowOf(state).getResultIntent());
		shadowOf(a).receiveResult(classIntent, shadowOf(jobClass).getResultCode(), shadowOf(jobClass).getResultIntent());
		// Receiving the job makes the basic-information screen start the seniority pick by itself.
		Intent lastIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		ActivityExperienceJobSeniority last = Robolectric.buildActivity(ActivityExperienceJobSeniority.class, lastIntent).setup().get();
		((ListView) last.findViewById(R.id.lv_job_experience)).performItemClick(null, seniority, seniority);
		// Pausing before the last result and resuming after it lets the screen handle that result
		// as it does when returning from the seniority list.
		c.pause();
		shadowOf(a).receiveResult(lastIntent, shadowOf(last).getResultCode(), shadowOf(last).getResultIntent());
		c.resume();
	}

	@Test
	public void basicInformationAddsTwoExperiencesAndReplacesTheFirst() {
		login(1);
		WTZLauncher launcher = launch(SUZHOU).get();
		View me = tab(launcher, 3);
		waitFor(() -> text(me, R.id.tv_name).equals("张三"));
		me.findViewById(R.id.ibtn_resume).performClick();
		ActivityResumeMain main = Robolectric.buildActivity(ActivityResumeMain.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.tr_usemessage).performClick();
		ActivityController<ActivityResume2> c = Robolectric.buildActivity(ActivityResume2.class, shadowOf(main).getNextStartedActivity()).setup();
		ActivityResume2 a = c.get();
		assertEquals(View.GONE, a.findViewById(R.id.tv_exp1).getVisibility());
		// Reloads made during setup are counted here, so the final check can show the picks caused
		// none.
		int loads = count("/api3/user_info.php");

		pick(c, R.id.tv_add, 3, 0, 2); // 普工类: 普工, 1年~2年
		assertEquals("普工 1年~2年", text(a, R.id.tv_exp1));
		pick(c, R.id.tv_add, 7, 1, 4); // 物流运输: 叉车工, 3年以上
		assertEquals("叉车工 3年以上", text(a, R.id.tv_exp2));
		pick(c, R.id.tv_exp1, 4, 1, 3); // 技工类: 焊工, 2年~3年
		assertEquals("焊工 2年~3年", text(a, R.id.tv_exp1));
		assertEquals("叉车工 3年以上", text(a, R.id.tv_exp2));
		// Replacing the first entry must not open a third row.
		assertEquals(View.GONE, a.findViewById(R.id.tv_exp3).getVisibility());
		// Waiting on requestsDone as well keeps the checks below from reading the server before
		// the last update has finished.
		waitFor(() -> count("/api3/update_info.php") == 3 && requestsDone());
		assertEquals(loads, count("/api3/user_info.php"));
		assertEquals("[{\"job\":\"焊工\",\"seniority\":\"2年~3年\"},{\"job\":\"叉车工\",\"seniority\":\"3年以上\"}]",
				server.find("users", "id", 1).get("experience").toString());
	}
}
