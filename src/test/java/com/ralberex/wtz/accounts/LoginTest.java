/*
 * Drives the login screen through loginOnScreen and checks three outcomes. A correct phone and
 * password finish the screen with a success result, fill the local user bean and cache the phone.
 * A wrong password leaves the screen open with no bean. Input the screen rejects on its own never
 * reaches the login endpoint.
 */
package com.ralberex.wtz.accounts;

import android.app.Activity;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
	@Test
	public void registeredUserLogsIn() {
		ActivityLogin a = loginOnScreen("13800000001", "abc123");
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("success", shadowOf(a).getResultIntent().getStringExtra("login"));
		assertEquals("张三", LocalGlobalData.getBean().getResult().getRealName());
		// The session the app stored after login must resolve on the server to the user with id 1.
		assertEquals(1, server.user(WTApp.GetInstance().getSession()).get("id").getAsInt());
		assertEquals("13800000001", LocalGlobalData.getCachePhone());
	}

	@Test
	public void wrongPasswordIsRefused() {
		ActivityLogin a = loginOnScreen("13800000001", "abc124");
		waitForToast("登录失败，请稍后在试!");
		assertFalse(a.isFinishing());
		assertEquals(null, LocalGlobalData.getBean());
	}

	@Test
	public void screenChecksStopBadInput() throws InterruptedException {
		loginOnScreen("16800000001", "abc123");
		assertEquals("您输入的手机号不存在，请重新输入!", ShadowToast.getTextOfLatestToast());
		loginOnScreen("13800000001", "abc12");
		// The sleep leaves time for any request the screen might start to reach the server before
		// the request log is checked for the login path.
		Thread.sleep(300);
		assertFalse(server.requests.contains("/api3/login.php"));
	}
}
