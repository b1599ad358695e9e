/*
 * Reads days back from the test server and gives times as whole seconds at local midnight. Its
 * dialog and wheel helpers wait for the latest dialog to show, then confirm it.
 */
package com.ralberex.wtz.overtime;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Seeds a logged-in user's salary settings and days on the server. */
abstract class OvertimeTest extends AppTest {

	/** Base 4350 gives an hourly rate of 4350 / 21.75 / 8 = 25. */
	void settings(String base, int salaryDay) {
		login(1);
		JsonObject row = new JsonObject();
		row.addProperty("member_id", 1);
		row.addProperty("base_salary", base);
		row.addProperty("salary_day", String.valueOf(salaryDay));
		// Times are epoch seconds minus the zone offset, so they read 08:00 and 17:00 local time
		// on the epoch's first day; in UTC+8 the offset is 28800, so start_time is 0.
		row.addProperty("start_time", String.valueOf(8 * 3600 - offset()));
		row.addProperty("end_time", String.valueOf(17 * 3600 - offset()));
		row.addProperty("rest", "60");
		row.addProperty("autostart", "0");
		row.addProperty("enterprise", "星河公司");
		server.insert("salary_settings", row);
	}

	/**
	 * In these tests recorded 2 marks a rest day, and hours are the day's overtime.
	 */
	void day(long midnight, double hours, int recorded) {
		JsonObject row = new JsonObject();
		row.addProperty("member_id", 1);
		row.addProperty("day", midnight);
		row.addProperty("overtime", hours);
		row.addProperty("recorded", recorded);
		server.insert("salary_days", row);
	}

	/** The stored day of the server, or null. */
	JsonObject stored(long midnight) {
		for (JsonObject row : server.select("salary_days", "member_id", 1)) {
			if (row.get("day").getAsLong() == midnight) {
				return row;
			}
		}
		return null;
	}

	static long midnight(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear() zeroes the time fields and the month is made 0-based, so month 3 becomes
		// Calendar's 2 and the result is local midnight in seconds.
		c.set(year, month - 1, day);
		return c.getTimeInMillis() / 1000;
	}

	static long today() {
		Calendar c = Calendar.getInstance();
		return midnight(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	static long offset() {
		return java.util.TimeZone.getDefault().getOffset(0) / 1000;
	}

	static Dialog dialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Taps a row, turns the wheel of the dialog it opens to the item, and confirms. */
	static void wheel(Activity a, int row, int wheel, int item) {
		a.findViewById(row).performClick();
		Dialog d = dialog();
		((WheelView) d.findViewById(wheel)).setCurrentItem(item);
		d.findViewById(R.id.confirm_btn).performClick();
	}
}
