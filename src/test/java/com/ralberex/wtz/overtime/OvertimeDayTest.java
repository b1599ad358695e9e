/*
 * Long-pressing today's cell opens a day menu. The tests use it to open the day editor, whose
 * start, end and overtime wheels are saved on the server. They also use it to mark today as rest
 * and then as worked, checking the stored record value and the cell colour.
 */
package com.ralberex.wtz.overtime;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.workeva.ActivityCalendarSalaryDetail;
import com.ralberex.wtz.ui.activity.workeva.ActivityWorkEva;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class OvertimeDayTest extends OvertimeTest {

	private static Dialog dayOptions(ActivityWorkEva a) {
		OvertimeCalendarTest.cell(a, OvertimeCalendarTest.NOW_DAY).performLongClick();
		return dialog();
	}

	@Test
	public void setsADaysTimes() {
		settings("4350", 1);
		ActivityWorkEva w = OvertimeCalendarTest.open();
		dayOptions(w).findViewById(R.id.tv_setting).performClick();
		Intent next = shadowOf(w).getNextStartedActivity();
		// The editor gets today's midnight in seconds as selectTime and starts from the seeded
		// 08:00 to 17:00.
		assertEquals(today(), next.getLongExtra("selectTime", 0));

		ActivityCalendarSalaryDetail a = Robolectric.buildActivity(ActivityCalendarSalaryDetail.class, next).setup().get();
		waitFor(() -> text(a, R.id.tv_start_time).equals("08:00"));
		assertEquals("17:00", text(a, R.id.tv_end_time));
		// Overtime item 4 is 2 hours and hour items are hours of the day, so the times are stored
		// as midnight plus 9 and 19 hours; rest keeps the seeded 60.
		wheel(a, R.id.tr_over_time, R.id.wv_answer, 4);
		wheel(a, R.id.tr_start_time, R.id.hours, 9);
		wheel(a, R.id.tr_end_time, R.id.hours, 19);
		a.findViewById(R.id.btn_save).performClick();
		waitFor(a::isFinishing);
		JsonObject day = stored(today());
		assertEquals(2.0, day.get("overtime").getAsDouble(), 0);
		assertEquals(today() + 9 * 3600, day.get("start_time").getAsLong());
		assertEquals(today() + 19 * 3600, day.get("end_time").getAsLong());
		assertEquals("60", day.get("rest").getAsString());
	}

	@Test
	public void marksADayRestThenWorked() {
		settings("4350", 1);
		ActivityWorkEva w = OvertimeCalendarTest.open();
		Dialog d = dayOptions(w);
		d.findViewById(R.id.tv_release).performClick();
		// Recorded 2 means rest and a red cell; marking the day worked resets it to 0.
		waitFor(() -> stored(today()) != null && stored(today()).get("recorded").getAsInt() == 2);
		waitFor(() -> !d.isShowing());
		waitFor(() -> OvertimeCalendarTest.red(w, OvertimeCalendarTest.NOW_DAY));

		dayOptions(w).findViewById(R.id.tv_work).performClick();
		waitFor(() -> stored(today()).get("recorded").getAsInt() == 0);
		waitFor(() -> !OvertimeCalendarTest.red(w, OvertimeCalendarTest.NOW_DAY));
		assertFalse(OvertimeCalendarTest.red(w, OvertimeCalendarTest.NOW_DAY));
	}
}
