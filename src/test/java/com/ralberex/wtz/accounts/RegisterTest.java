/*
 * Registers a new phone number through the two-step registration screen opened from login, then
 * checks what the fake server stored and how the login and me-tab screens react. Before each test,
 * the server's hot intentions are copied into the local table and cities are seeded, because step
 * two offers these as choices. step1 fills the first step and types either the sent code or a
 * given one. The tests then fill step two, or, with a wrong code, expect the screen to stay on
 * step one and no user row to exist.
 */
package com.ralberex.wtz.accounts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.itentions.bean.HotIntentionBean;
import com.ralberex.wtz.db.itentions.dao.HotIntentionDao;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.home.HomeTestBase;
import com.ralberex.wtz.ui.activity.salaryeva.ActivitySalaryEva;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.ui.activity.users.ActivityUserRegisterNew;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends HomeTestBase {
	/**
	 * Used by every test here; wrongCodeIsRefused checks that no users row carries it.
	 */
	static final String PHONE = "13900000002";

	/** The local tables the start fills: hot intentions, hot cities and their districts. */
	@Before
	public void seedLocalTables() {
		WTApp app = WTApp.GetInstance();
		// Each row of the server's hot_intentions table becomes a local HotIntentionBean with the
		// same id and name, so the intention checkboxes of step two carry server ids.
		for (JsonElement e : server.table("hot_intentions")) {
			HotIntentionBean b = new HotIntentionBean();
			b.setIntentionID(e.getAsJsonObject().get("id").getAsInt());
			b.setName(e.getAsJsonObject().get("name").getAsString());
			new HotIntentionDao(app).addItention(b);
		}
		seedCities();
	}

	/**
	 * Starts registration from the login screen's register button and builds the started screen
	 * from the captured intent before filling step one. A null code means the code the server
	 * recorded for PHONE is typed; any other value is typed as given, as wrongCodeIsRefused does
	 * with 000000.
	 */
	private ActivityUserRegisterNew step1(ActivityLogin login, String code) {
		login.findViewById(R.id.btn_register).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		ActivityUserRegisterNew a = Robolectric.buildActivity(ActivityUserRegisterNew.class, next).setup().get();
		((EditText) a.findViewById(R.id.et_phone)).setText(PHONE);
		a.findViewById(R.id.btn_getyzm).performClick();
		// Read only after the get-code click, which is what asks the server for a code for this
		// phone.
		String sent = sentCode(PHONE);
		((EditText) a.findViewById(R.id.et_verify)).setText(code == null ? sent : code);
		((EditText) a.findViewById(R.id.et_pwd)).setText("secret1");
		a.findViewById(R.id.btn_next1).performClick();
		return a;
	}

	@Test
	public void registerFillsTheProfileAndClosesLogin() {
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class).setup();
		ActivityUserRegisterNew a = step1(login.get(), null);
		waitFor(() -> a.findViewById(R.id.ly_regi_step2).isShown());
		((EditText) a.findViewById(R.id.tv_real_name)).setText("李四");
		a.findViewById(R.id.rb_state_find).performClick();
		assertEquals("服务员", ((CheckBox) a.findViewById(R.id.cb2)).getText().toString());
		a.findViewById(R.id.cb2).performClick();
		a.findViewById(R.id.cb4).performClick();
		a.findViewById(R.id.tv_sex_value).performClick();
		// Item 1 of the gender dialog, which the server later stores as gender 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		a.findViewById(R.id.tv_hopedistrict).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		// Confirming the wheel without moving it keeps its first choice, which the next line
		// expects to be the city and district shown.
		wheel.findViewById(R.id.confirm_btn).performClick();
		assertEquals("苏州市 姑苏区", ((TextView) a.findViewById(R.id.tv_hopedistrict)).getText().toString());
		a.findViewById(R.id.btn_finish).performClick();
		waitFor(a::isFinishing);

		JsonObject user = server.user(WTApp.GetInstance().getSession());
		assertEquals(PHONE, user.get("phone").getAsString());
		assertEquals("李四", user.get("real_name").getAsString());
		assertEquals("1", user.get("job_hunting").getAsString());
		// The two ticked boxes, cb2 and cb4, end up on the server as the id list [87,100].
		assertEquals("[87,100]", user.get("intention").toString());
		assertEquals(1, user.get("gender").getAsInt());
		assertEquals("苏州市 姑苏区", user.get("hope_district").getAsString());
		// The login screen is expected to finish only after it is paused and resumed, as when it
		// comes back to the front.
		login.pause().resume();
		waitFor(login.get()::isFinishing);
	}

	/** After registering from the me tab, the tab shows the new user, not the login prompt. */
	@Test
	public void registeringFromTheMeTabShowsTheNewUser() {
		// Launches home for SUZHOU and opens login from the me tab's first row, building it from
		// the intent the launcher started.
		ActivityController<WTZLauncher> c = launch(SUZHOU);
		View me = tab(c.get(), 3);
		me.findViewById(R.id.tr0).performClick();
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class, started(c.get())).setup();
		ActivityUserRegisterNew a = step1(login.get(), null);
		waitFor(() -> a.findViewById(R.id.ly_regi_step2).isShown());
		((EditText) a.findViewById(R.id.tv_real_name)).setText("李四");
		a.findViewById(R.id.rb_state_find).performClick();
		a.findViewById(R.id.cb1).performClick();
		a.findViewById(R.id.tv_hopedistrict).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		a.findViewById(R.id.btn_finish).performClick();
		waitFor(a::isFinishing);
		// Both registration and login must close; resuming the launcher afterwards is what the me
		// tab's name and phone are checked against.
		waitFor(login.pause().resume().get()::isFinishing);
		c.pause().resume();
		assertEquals("李四", text(me, R.id.tv_name));
		assertEquals(PHONE, text(me, R.id.tv_phone));
		// The salary screen opened from tab 1 must also show the new real name.
		tab(c.get(), 1).findViewById(R.id.rl_salary_eva).performClick();
		ActivitySalaryEva eva = Robolectric.buildActivity(ActivitySalaryEva.class, started(c.get())).setup().get();
		assertEquals("李四", text(eva, R.id.tv_real_name));
	}

	@Test
	public void wrongCodeIsRefused() {
		ActivityUserRegisterNew a = step1(Robolectric.buildActivity(ActivityLogin.class).setup().get(), "000000");
		// A wrong code keeps the screen on step one and no users row is created for PHONE.
		waitForToast("验证码错误");
		assertTrue(a.findViewById(R.id.ly_regi_step1).isShown());
		assertEquals(null, server.find("users", "phone", PHONE));
	}
}
