/*
 * Drives the change of a bound phone number through three screens: the basic-information screen,
 * the screen showing the current number, and the new-number screen, where a code is requested for
 * NEW_PHONE. askCode builds each activity from the intent the previous one started. bind types a
 * code and taps the bind button. Both tests start from askCode. A right code must finish the
 * screen, show a success toast and update both the local profile bean and the server's users row
 * 1. A wrong code must leave the screen open and the stored number unchanged.
 */
package com.ralberex.wtz.profile;

import android.content.Intent;
import android.widget.EditText;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.ui.activity.resume.ActivityNewPhone;
import com.ralberex.wtz.ui.activity.resume.ActivityOriginPhone;
import com.ralberex.wtz.ui.activity.resume.ActivityResume2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PhoneTest extends AppTest {
	/**
	 * Differs from user 1's bound number "13800000001", which askCode checks, so a successful bind
	 * shows as a change in both stores.
	 */
	private static final String NEW_PHONE = "13900000002";

	/** From the basic-information screen to the bound phone, then to the new phone with a code asked for it. */
	private ActivityNewPhone askCode() {
		loginWithProfile(1);
		ActivityResume2 resume2 = Robolectric.buildActivity(ActivityResume2.class).setup().get();
		resume2.findViewById(R.id.ly_phone).performClick();
		Intent origin = shadowOf(resume2).getNextStartedActivity();
		ActivityOriginPhone o = Robolectric.buildActivity(ActivityOriginPhone.class, origin).setup().get();
		assertEquals("13800000001", text(o, R.id.tv_bind_phone));
		o.findViewById(R.id.tv_bind_phone).performClick();
		Intent next = shadowOf(o).getNextStartedActivity();
		ActivityNewPhone a = Robolectric.buildActivity(ActivityNewPhone.class, next).setup().get();
		((EditText) a.findViewById(R.id.et_phone)).setText(NEW_PHONE);
		// The code is requested while the number field already holds NEW_PHONE, so
		// sentCode(NEW_PHONE) in the tests finds the code sent for it.
		a.findViewById(R.id.btn_getyzm).performClick();
		return a;
	}

	private void bind(ActivityNewPhone a, String code) {
		((EditText) a.findViewById(R.id.et_yzm)).setText(code);
		a.findViewById(R.id.btn_bind).performClick();
	}

	@Test
	public void newPhoneIsBoundWithItsCode() {
		ActivityNewPhone a = askCode();
		bind(a, sentCode(NEW_PHONE));
		// The bind answer arrives asynchronously, so the screen is only known to close after
		// waiting.
		waitFor(a::isFinishing);
		assertEquals("更换绑定手机成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(NEW_PHONE, LocalGlobalData.getBean().getResult().getPhone());
		assertEquals(NEW_PHONE, server.find("users", "id", 1).get("phone").getAsString());
	}

	@Test
	public void wrongCodeIsRefused() {
		ActivityNewPhone a = askCode();
		String code = sentCode(NEW_PHONE);
		// Picks whichever of the two six-digit values differs from the code actually sent, e.g. a
		// sent "000000" gives "111111", so the entered code is always wrong.
		bind(a, code.equals("000000") ? "111111" : "000000");
		waitForToast("验证码错误");
		assertFalse(a.isFinishing());
		assertEquals("13800000001", server.find("users", "id", 1).get("phone").getAsString());
	}
}
