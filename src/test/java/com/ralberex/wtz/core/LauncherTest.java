package com.ralberex.wtz.core;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The launcher asks location.php for the logged-in user's counts, which the tabs read. */
public class LauncherTest extends AppTest {

	@Test
	public void storesTheUsersMessageCounts() {
		JsonObject apply = new JsonObject();
		apply.addProperty("user_id", 1);
		apply.addProperty("unread", 1);
		server.insert("applications", apply);
		login(1);
		Robolectric.buildActivity(WTZLauncher.class).setup();
		waitFor(() -> WTApp.GetInstance().locMessage != null);
		assertEquals(1, WTApp.GetInstance().locMessage.getUnReadApply());
		assertEquals(1, WTApp.GetInstance().unreadReply); // the "me" tab's badge
		// the seed data holds one reply by another user to user 1's legal-aid thread
		assertEquals(1, WTApp.GetInstance().locMessage.getPost_forum_count());
	}
}
