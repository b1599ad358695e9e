/*
 * Drives the settings screen of a user logged in before each test. It checks that logout clears
 * the session and the stored user and opens login. It also checks that the feedback dialog either
 * sends its text to the test server or refuses blank text. The feedback helper returns the dialog
 * so each test can check whether it stayed open.
 */
package com.ralberex.wtz.messages;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.setting.ActivitySetting;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {
	private ActivitySetting setting;

	@Before
	public void openAsLoggedIn() {
		loginWithProfile(1);
		setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
	}

	/**
	 * Row tr0 opens the feedback dialog, taken as the latest dialog; the phone number is fixed and
	 * later compared with the stored row.
	 */
	private Dialog feedback(String text) {
		setting.findViewById(R.id.tr0).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_feedback)).setText(text);
		((EditText) d.findViewById(R.id.edt_phone)).setText("13800000001");
		d.findViewById(R.id.btn_submit).performClick();
		return d;
	}

	@Test
	public void logoutClearsSessionAndUserAndOpensLoginFromSetting() {
		setting.findViewById(R.id.tr1).performClick();
		assertEquals("", WTApp.GetInstance().getSession());
		assertNull(LocalGlobalData.getBean());
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
		assertEquals("setting", next.getStringExtra("from"));
	}

	@Test
	public void feedbackIsStoredByTheServer() {
		final Dialog d = feedback("希望增加更多兼职岗位");
		// Waiting for the dialog to close gives the asynchronous submission time to reach the
		// server before the row is looked up.
		waitFor(() -> !d.isShowing());
		JsonObject row = server.find("feedback", "content", "希望增加更多兼职岗位");
		assertEquals(1, row.get("user_id").getAsInt());
		assertEquals("13800000001", row.get("phone").getAsString());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		// Three spaces count as empty, so the text is expected to be trimmed before the check; the
		// dialog stays open and no row is written.
		Dialog d = feedback("   ");
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		assertTrue(server.select("feedback", null, null).isEmpty());
	}
}
