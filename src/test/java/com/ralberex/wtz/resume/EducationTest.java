/*
 * Drives the education list and its detail screen end to end: adding, editing and swipe-deleting
 * an entry, refusing an end year before the start year, and showing a server refusal. Each field
 * of the detail screen is set by tapping its row and answering the dialog it opens, through the
 * static helpers type and pickYear. Other tests in this package reuse those helpers. detail builds
 * the detail screen from any intent, so a bare Intent opens it in add mode. Every check against
 * the server's educations table first waits for the asynchronous save or delete.
 */
package com.ralberex.wtz.resume;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeEducation;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeEducationdetail;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EducationTest extends AppTest {

	@Test
	public void listAddEditDelete() {
		login(1);
		ActivityController<ActivityResumeEducation> c = Robolectric.buildActivity(ActivityResumeEducation.class).setup();
		ListView lv = c.get().findViewById(R.id.lv_eduexperience);
		// User 1 starts with one education entry.
		waitFor(() -> lv.getAdapter().getCount() == 1);

		c.get().findViewById(R.id.ll_add_eduexperience).performClick();
		ActivityResumeEducationdetail add = detail(shadowOf(c.get()).getNextStartedActivity());
		add.findViewById(R.id.tr_school_name).performClick();
		type("苏州大学");
		add.findViewById(R.id.tr_school_intime).performClick();
		pickYear(2012);
		add.findViewById(R.id.tr_school_outtime).performClick();
		// Picks the to-now button instead of a year; the stored end date checked below is the
		// value this choice produces.
		ShadowDialog.getLatestDialog().findViewById(R.id.tonow_btn).performClick();
		add.findViewById(R.id.tr_school_study).performClick();
		type("会计");
		add.findViewById(R.id.tv_save).performClick();
		waitFor(add::isFinishing);
		assertEquals(-1735718400L, server.find("educations", "school", "苏州大学").get("endDate").getAsLong());

		// Pausing and resuming makes the list load again, so the new entry appears as the second
		// row.
		c.pause().resume();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("2012～至今", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

		// Tapping the row opens the same detail screen for that entry, which must show the to-now
		// end again.
		row.performClick();
		ActivityResumeEducationdetail edit = detail(shadowOf(c.get()).getNextStartedActivity());
		assertEquals("至今", ((TextView) edit.findViewById(R.id.tv_school_outtime)).getText().toString());
		edit.findViewById(R.id.tr_school_outtime).performClick();
		pickYear(2016);
		edit.findViewById(R.id.tv_save).performClick();
		waitFor(edit::isFinishing);
		JsonObject saved = server.find("educations", "school", "苏州大学");
		assertEquals("会计", saved.get("profession").getAsString());
		// The edited entry keeps index 2, so the save updated it rather than adding another.
		assertEquals(2, saved.get("index").getAsInt());

		// A press at x 0 released at x 100 swipes the row before its delete button is tapped.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
		row.findViewById(R.id.tv_delete).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertNull(server.find("educations", "school", "苏州大学"));
	}

	@Test
	public void graduationBeforeEntranceIsRefused() {
		login(1);
		ActivityResumeEducationdetail add = detail(new Intent());
		add.findViewById(R.id.tr_school_name).performClick();
		type("苏州大学");
		add.findViewById(R.id.tr_school_intime).performClick();
		pickYear(2012);
		add.findViewById(R.id.tr_school_outtime).performClick();
		pickYear(2010);
		add.findViewById(R.id.tr_school_study).performClick();
		type("会计");
		add.findViewById(R.id.tv_save).performClick();
		assertEquals("毕业时间不得小于入学时间", ShadowToast.getTextOfLatestToast());
		// Only the entry user 1 started with remains, so the refused form sent no save.
		assertEquals(1, server.select("educations", null, null).size());
	}

	@Test
	public void serverRefusalIsShown() {
		login(1);
		// Copying the index 1 row twice, as indexes 2 and 3, gives user 1 three entries, the limit
		// named in the expected toast.
		for (int i = 0; i < 2; i++) {
			JsonObject row = server.find("educations", "index", 1).deepCopy();
			row.addProperty("index", i + 2);
			server.table("educations").add(row);
		}
		ActivityResumeEducationdetail add = detail(new Intent());
		((TextView) add.findViewById(R.id.tv_school_name)).setText("苏州大学");
		((TextView) add.findViewById(R.id.tv_school_intime)).setText("2012");
		((TextView) add.findViewById(R.id.tv_school_outtime)).setText("2016");
		((TextView) add.findViewById(R.id.tv_school_study)).setText("会计");
		// The text views are filled directly, without the dialogs, because only the server's
		// answer is under test.
		add.findViewById(R.id.tv_save).performClick();
		waitForToast("教育经历最多3条");
		// A refused save must leave the detail screen open.
		assertEquals(false, add.isFinishing());
	}

	private static ActivityResumeEducationdetail detail(Intent intent) {
		// setClass replaces the target of whatever intent is passed, so both a started intent and
		// an empty one open this screen.
		intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ActivityResumeEducationdetail.class);
		return Robolectric.buildActivity(ActivityResumeEducationdetail.class, intent).setup().get();
	}

	static void type(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_text)).setText(text);
		d.findViewById(R.id.btn_edit_ok).performClick();
	}

	static void pickYear(int year) {
		// The year wheel's position is the year minus 1950, so 2012 is position 62.
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.year)).setCurrentItem(year - 1950);
		d.findViewById(R.id.confirm_btn).performClick();
	}
}
