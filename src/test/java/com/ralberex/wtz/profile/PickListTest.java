/*
 * Covers the pick-list screens opened from rows of the basic-information screen: education,
 * intentions and expected salary. openFrom taps a row, checks that the started intent targets the
 * expected class, pauses the basic-information screen and builds the list from that intent. check
 * taps the list item tagged with an id. After a confirm or a back press, the tests resume the
 * basic-information screen before reading what it shows. Failures, from an empty choice or a
 * refused session, must keep the list open and leave the shown value as it was.
 */
package com.ralberex.wtz.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.resume.ActivityEducationCheck;
import com.ralberex.wtz.ui.activity.resume.ActivityHopeSalaryCheck;
import com.ralberex.wtz.ui.activity.resume.ActivityIntentionCheck;
import com.ralberex.wtz.ui.activity.resume.ActivityResume2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PickListTest extends AppTest {
	/** Opens the pick-list that the row of the basic-information screen starts. */
	private <T extends Activity> T openFrom(ActivityController<ActivityResume2> resume2, int row, Class<T> cls) {
		resume2.get().findViewById(row).performClick();
		Intent next = shadowOf(resume2.get()).getNextStartedActivity();
		// Fails early if the row starts a screen other than cls.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// Pausing here pairs with the resume() each test calls after leaving the list, so the
		// screen passes through its resume path before its rows are read.
		resume2.pause();
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private void check(Activity list, int id) {
		// Items are found by the id set as their view tag, not by position, e.g. tag 3 for the
		// education choice below.
		list.findViewById(R.id.lv_list).findViewWithTag(id).performClick();
	}

	private String stored(String field) {
		// toString keeps the JSON form, so array fields read as "[3]" or "[68,26]" and can be
		// compared as text.
		return server.find("users", "id", 1).get(field).toString();
	}

	@Test
	public void educationChoiceIsSavedAndShown() {
		loginWithProfile(1);
		ActivityController<ActivityResume2> resume2 = Robolectric.buildActivity(ActivityResume2.class).setup();
		ActivityEducationCheck list = openFrom(resume2, R.id.ly_diploma, ActivityEducationCheck.class);
		check(list, 3);
		list.findViewById(R.id.btn_ok).performClick();
		resume2.resume();
		// Choice 3 is expected to be shown as this education label once the screen resumes.
		assertEquals("大专", ((TextView) resume2.get().findViewById(R.id.tv_item_diploma)).getText().toString());
		waitFor(() -> stored("education").equals("[3]"));
	}

	@Test
	public void intentionsAddToTheChosenOnes() {
		loginWithProfile(1);
		ActivityController<ActivityResume2> resume2 = Robolectric.buildActivity(ActivityResume2.class).setup();
		ActivityIntentionCheck list = openFrom(resume2, R.id.ly_intent, ActivityIntentionCheck.class);
		check(list, 68);
		list.findViewById(R.id.btn_ok).performClick();
		// Intention 68 joins the one already stored for user 1, and the stored array lists the new
		// choice first.
		waitFor(() -> stored("intention").equals("[68,26]"));
	}

	@Test
	public void confirmWithNothingChosenIsRefused() {
		loginWithProfile(1);
		ActivityController<ActivityResume2> resume2 = Robolectric.buildActivity(ActivityResume2.class).setup();
		ActivityHopeSalaryCheck list = openFrom(resume2, R.id.ly_salary, ActivityHopeSalaryCheck.class);
		list.findViewById(R.id.btn_ok).performClick();
		assertEquals("请选择期望薪资", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
		assertFalse(server.requests.contains("/api3/update_info.php"));
	}

	private String shown(ActivityController<ActivityResume2> resume2, int id) {
		return ((TextView) resume2.get().findViewById(id)).getText().toString();
	}

	@Test
	public void backLeavesTheIntentionsAsSaved() {
		loginWithProfile(1);
		ActivityController<ActivityResume2> resume2 = Robolectric.buildActivity(ActivityResume2.class).setup();
		ActivityIntentionCheck list = openFrom(resume2, R.id.ly_intent, ActivityIntentionCheck.class);
		check(list, 68);
		// Going back after checking 68 must not save, so the row still shows the intention stored
		// before.
		list.onBackPressed();
		resume2.resume();
		assertEquals("销售代表", shown(resume2, R.id.tv_item_intent));
	}

	@Test
	public void aFailedSalarySaveKeepsTheScreenOpenAndNothingChosen() {
		loginWithProfile(1);
		ActivityController<ActivityResume2> resume2 = Robolectric.buildActivity(ActivityResume2.class).setup();
		ActivityHopeSalaryCheck list = openFrom(resume2, R.id.ly_salary, ActivityHopeSalaryCheck.class);
		check(list, 3);
		// Replacing the session with "stale" gets the save refused, which shows the not-logged-in
		// toast awaited below.
		WTApp.GetInstance().GetLocalGlobalData().setSession("stale");
		list.findViewById(R.id.btn_ok).performClick();
		waitForToast("未登录");
		assertFalse(list.isFinishing());
		list.onBackPressed();
		resume2.resume();
		// The salary row stays empty because the refused choice was never taken over.
		assertEquals("", shown(resume2, R.id.tv_item_salary));
	}
}
