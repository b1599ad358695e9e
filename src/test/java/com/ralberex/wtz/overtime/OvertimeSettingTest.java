/*
 * Fills the salary settings form through its edit dialogs and wheels, saves it and checks the
 * stored row. It then reopens the form to read the values back. A zero base salary must be
 * refused, with the form left open and the stored salary unchanged. The open helper waits until
 * the settings request has been sent.
 */
package com.ralberex.wtz.overtime;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.workeva.ActivityWorkEvaSetting;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OvertimeSettingTest extends OvertimeTest {

	private ActivityWorkEvaSetting open() {
		ActivityWorkEvaSetting a = Robolectric.buildActivity(ActivityWorkEvaSetting.class).setup().get();
		waitFor(() -> server.requests.contains("/api3/settings_salary.php"));
		return a;
	}

	private static void edit(ActivityWorkEvaSetting a, int row, String text) {
		a.findViewById(row).performClick();
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.et_text)).setText(text);
		d.findViewById(R.id.btn_edit_ok).performClick();
	}

	@Test
	public void settingsAreSavedAndReadBack() {
		login(1);
		ActivityWorkEvaSetting a = open();
		edit(a, R.id.tr_basic_money, "6000");
		edit(a, R.id.tr_company_name, "星河公司");
		// Salary-day item 14 is day 15, shown as a cycle to the 14th of the next month; rest item
		// 3 is stored as 90 minutes and shown as 1.5 hours.
		wheel(a, R.id.tr_salary_day, R.id.wv_answer, 14);
		wheel(a, R.id.tr_start_time, R.id.hours, 9);
		wheel(a, R.id.tr_end_time, R.id.hours, 18);
		wheel(a, R.id.tr_rest, R.id.wv_answer, 3);
		assertEquals("15日-次月14日", text(a, R.id.tv_salary_day));
		a.findViewById(R.id.btn_save).performClick();
		waitFor(a::isFinishing);
		waitForToast("设置成功!");

		JsonObject row = server.find("salary_settings", "member_id", 1);
		assertEquals("6000", row.get("base_salary").getAsString());
		assertEquals("90", row.get("rest").getAsString());
		ActivityWorkEvaSetting b = open();
		waitFor(() -> text(b, R.id.tv_basic_money).equals("6000元"));
		assertEquals("星河公司", text(b, R.id.tv_company_name));
		assertEquals("15日-次月14日", text(b, R.id.tv_salary_day));
		assertEquals("09:00", text(b, R.id.tv_start_time));
		assertEquals("18:00", text(b, R.id.tv_end_time));
		assertEquals("1.5小时", text(b, R.id.tv_rest));
	}

	@Test
	public void aZeroSalaryIsRefused() {
		settings("4350", 1);
		ActivityWorkEvaSetting a = open();
		waitFor(() -> text(a, R.id.tv_basic_money).equals("4350元"));
		edit(a, R.id.tr_basic_money, "0");
		a.findViewById(R.id.btn_save).performClick();
		waitForToast("基本工资或考勤周期有误！");
		assertFalse(a.isFinishing());
		// The save button must be clickable again after the refusal.
		assertTrue(a.findViewById(R.id.btn_save).isClickable());
		assertEquals("4350", server.find("salary_settings", "member_id", 1).get("base_salary").getAsString());
	}
}
