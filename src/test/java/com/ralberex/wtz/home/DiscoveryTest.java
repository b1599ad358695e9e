package com.ralberex.wtz.home;

import android.view.View;

import com.google.gson.JsonObject;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAid;
import com.ralberex.wtz.ui.activity.tribal.ActivityTribalCircleTab;
import com.ralberex.wtz.ui.activity.users.ActivityChiefOnline;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the discovery rows open their screens, and the legal-aid dot follows the user's forum counts. */
public class DiscoveryTest extends HomeTestBase {

	private void row(String table, String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1]);
		}
		server.insert(table, o);
	}

	@Test
	public void dotFollowsTheCountsAndRowsOpenTheirScreens() {
		row("threads", "id", "7", "user_id", "1", "board", "forum");
		row("thread_replies", "thread_id", "7", "user_id", "2", "created_time", "1700000000");
		login(1);
		ActivityController<WTZLauncher> c = launch(SUZHOU);
		WTZLauncher launcher = c.get();
		waitFor(() -> WTApp.GetInstance().locMessage != null);
		c.pause().resume();
		View discovery = tab(launcher, 2);
		assertEquals(View.VISIBLE, discovery.findViewById(R.id.iv_legal_point).getVisibility());
		assertEquals(View.GONE, discovery.findViewById(R.id.iv_tribal_point).getVisibility());

		discovery.findViewById(R.id.tr0).performClick();
		assertEquals(ActivityLegalAid.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		c.pause().resume();
		assertEquals(View.GONE, discovery.findViewById(R.id.iv_legal_point).getVisibility());

		discovery.findViewById(R.id.tr1).performClick();
		assertEquals(ActivityTribalCircleTab.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		discovery.findViewById(R.id.tr2).performClick();
		assertEquals(ActivityChiefOnline.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		discovery.findViewById(R.id.tr3).performClick();
		assertEquals("即将上线，敬请期待...", ShadowToast.getTextOfLatestToast());
	}
}
