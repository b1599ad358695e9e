/*
 * Goes from the overtime calendar to the pay calculation of the current cycle, for a user with
 * salary day 1 and today recorded as 2 overtime hours. It checks today's pay, the total and the
 * number of day rows. It then edits today's hours and expects the pay to follow.
 */
package com.ralberex.wtz.overtime;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.http.overtimepay.bean.CalculateSalary;
import com.ralberex.wtz.ui.activity.workeva.ActivityCalculateSalary;
import com.ralberex.wtz.ui.activity.workeva.ActivityWorkEva;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OvertimeCalculateTest extends OvertimeTest {

	private ActivityCalculateSalary open(Intent intent) {
		ActivityCalculateSalary a = Robolectric.buildActivity(ActivityCalculateSalary.class, intent).setup().get();
		// The base salary text appears once the data has loaded; two more seconds of main-looper
		// time then let delayed posts run before the caller asserts.
		waitFor(() -> ((TextView) a.findViewById(R.id.tv_base_salary)).getText().length() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return a;
	}

	private static Intent intent(int salaryDay, int year, int month, String today) {
		Intent i = new Intent();
		i.putExtra("salaryDay", salaryDay);
		i.putExtra("salaryYear", year);
		i.putExtra("salaryMonth", month);
		i.putExtra("today", today);
		return i;
	}

	private static List<String> rows(ActivityCalculateSalary a) {
		ListView list = a.findViewById(R.id.lv_salary);
		List<String> salaries = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			salaries.add(((CalculateSalary) list.getAdapter().getItem(i)).getSalary());
		}
		return salaries;
	}

	@Test
	public void showsTheCyclesPayAndEditsToday() {
		settings("4350", 1);
		day(today(), 2, 1);
		ActivityWorkEva w = OvertimeCalendarTest.open();
		w.findViewById(R.id.ll_overtime_pay).performClick();
		ActivityCalculateSalary a = open(started(w));

		String todayPay = text(a, R.id.tv_today_salary);
		assertTrue(Double.parseDouble(todayPay) > 0);
		assertEquals(todayPay, text(a, R.id.tv_total));
		// With salary day 1, the rows are expected to number one less than today's day of the
		// month, e.g. 9 on the 10th.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, rows(a).size());

		// Wheel item 6 is 3 hours, so today's pay goes from 2 to 3 hours, 1.5 times the first
		// value.
		wheel(a, R.id.ll_today_salary, R.id.wv_answer, 6);
		waitFor(() -> stored(today()).get("overtime").getAsDouble() == 3);
		waitFor(() -> Double.parseDouble(text(a, R.id.tv_today_salary)) == Double.parseDouble(todayPay) * 1.5);
	}
}
