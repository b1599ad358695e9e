/*
 * Tests the overtime calendar: recording today's hours with the tune wheel and marking today as a
 * rest day. It also covers switching to last month, and sending a user without salary settings to
 * the settings screen and back. The static helpers open the calendar once day 1 is drawn, find a
 * day's visible cell and tell whether its number is red, the colour expected for rest days.
 */
package com.ralberex.wtz.overtime;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.workeva.ActivityWorkEva;
import com.ralberex.wtz.ui.activity.workeva.ActivityWorkEvaSetting;
import com.ralberex.wtz.widget.TuneWheel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class OvertimeCalendarTest extends OvertimeTest {
	static final int NOW_DAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	static ActivityWorkEva open() {
		ActivityWorkEva a = Robolectric.buildActivity(ActivityWorkEva.class).setup().get();
		waitFor(() -> cell(a, 1) != null);
		return a;
	}

	/** The shown cell of a day of the month, or null. */
	static View cell(ActivityWorkEva a, int day) {
		TableLayout table = a.findViewById(R.id.tableViewCalendar);
		// Row 0 is skipped and only ViewGroup rows are searched. A hidden cell with a matching
		// number is passed over, and the first visible match wins.
		for (int r = 1; r < table.getChildCount(); r++) {
			if (table.getChildAt(r) instanceof ViewGroup) {
				ViewGroup row = (ViewGroup) table.getChildAt(r);
				for (int c = 0; c < row.getChildCount(); c++) {
					View cell = row.getChildAt(c);
					TextView t = cell.findViewById(R.id.txtCellGregorian);
					if (cell.getVisibility() == View.VISIBLE && t.getText().toString().equals(String.valueOf(day))) {
						return cell;
					}
				}
			}
		}
		return null;
	}

	static boolean red(ActivityWorkEva a, int day) {
		return ((TextView) cell(a, day).findViewById(R.id.txtCellGregorian)).getCurrentTextColor()
				== a.getResources().getColor(R.color.red);
	}

	@Test
	public void recordsTodayWithTheWheelAndMarksARestDay() {
		settings("4350", 1);
		ActivityWorkEva a = open();
		TuneWheel wheel = a.findViewById(R.id.tune_wheel);
		wheel.setmValue(15);
		// The wheel's value and the activity's listener are both set to 15, which is expected to
		// be stored as 1.5 hours; confirming then hides the button.
		a.mOnDrawScopeListener.onValueChange(15);
		a.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> stored(today()) != null);
		assertEquals(1.5, stored(today()).get("overtime").getAsDouble(), 0);
		waitForToast("修改成功！");
		assertEquals(View.GONE, a.findViewById(R.id.btn_confirm).getVisibility());

		cell(a, NOW_DAY).performClick();
		dialog().findViewById(R.id.ll_rest).performClick();
		// Recorded value 2 marks a rest day, and the cell turns red once the calendar redraws.
		waitFor(() -> stored(today()).get("recorded").getAsInt() == 2);
		waitFor(() -> red(a, NOW_DAY));
	}

	@Test
	public void switchesToLastMonth() {
		settings("4350", 1);
		// Last month's day 3 is seeded as a rest day with no overtime, so its cell must be red
		// after the switch. The month button then reads this month's label, and the title names
		// last month.
		Calendar last = Calendar.getInstance();
		last.set(Calendar.DAY_OF_MONTH, 1);
		last.add(Calendar.MONTH, -1);
		day(midnight(last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1, 3), 0, 2);
		ActivityWorkEva a = open();
		a.findViewById(R.id.tv_month).performClick();
		waitFor(() -> text(a, R.id.tv_month).equals("本月"));
		assertEquals("加班计算器(" + (last.get(Calendar.MONTH) + 1) + "月)",
				text(a, R.id.tv_title));
		assertNotNull(cell(a, last.getActualMaximum(Calendar.DAY_OF_MONTH)));
		assertEquals(true, red(a, 3));
	}

	@Test
	public void aUserWithNoSettingsIsSentToTheSettingsAndBack() {
		login(1);
		ActivityWorkEva a = Robolectric.buildActivity(ActivityWorkEva.class).setup().get();
		// With no settings row, the calendar starts the settings screen. Seeding settings and
		// returning RESULT_OK with update=success makes it load the calendar.
		Intent next = started(a);
		assertEquals(ActivityWorkEvaSetting.class.getName(), next.getComponent().getClassName());
		waitForToast("请先设置信息！");

		settings("4350", 1);
		shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("update", "success"));
		waitFor(() -> cell(a, 1) != null);
		a.findViewById(R.id.tv_month).performClick();
		waitFor(() -> text(a, R.id.tv_month).equals("本月"));
	}

	/** Last month's days after today's day of the month are past days too (on the 28th and later, day 28 is not after it). */
	@Test
	public void aLastMonthDayAfterTodaysDateOpens() {
		settings("4350", 1);
		ActivityWorkEva a = open();
		a.findViewById(R.id.tv_month).performClick();
		waitFor(() -> text(a, R.id.tv_month).equals("本月"));
		cell(a, 28).performClick();
		assertNotNull(dialog().findViewById(R.id.ll_rest));
	}
}
