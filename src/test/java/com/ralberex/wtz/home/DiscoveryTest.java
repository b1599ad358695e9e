package com.ralberex.wtz.home;

import android.view.View;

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

/** Job 4: the discovery rows open their screens, and the legal-aid dot follows the user's forum counts. */
public class DiscoveryTest extends HomeTestBase {

	@Test
	public void dotFollowsTheCountsAndRowsOpenTheirScreens() {
		login(1);
		ActivityController<WTZLauncher> c = launch(SUZHOU);
		WTZLauncher launcher = c.get();
		waitFor(() -> WTApp.GetInstance().locMessage != null);
		c.pause().resume();
		View discovery = tab(launcher, 2);
		assertEquals(View.VISIBLE, discovery.findViewById(R.id.iv_legal_point).getVisibility());
		// the seed data holds a reply by another user to one of user 1's threads on each board
		assertEquals(View.VISIBLE, discovery.findViewById(R.id.iv_tribal_point).getVisibility());

		discovery.findViewById(R.id.tr0).performClick();
		assertEquals(ActivityLegalAid.class.getName(), opened(launcher));
		c.pause().resume();
		assertEquals(View.GONE, discovery.findViewById(R.id.iv_legal_point).getVisibility());

		discovery.findViewById(R.id.tr1).performClick();
		assertEquals(ActivityTribalCircleTab.class.getName(), opened(launcher));
		discovery.findViewById(R.id.tr2).performClick();
		assertEquals(ActivityChiefOnline.class.getName(), opened(launcher));
		discovery.findViewById(R.id.tr3).performClick();
		assertEquals("即将上线，敬请期待...", ShadowToast.getTextOfLatestToast());
	}
}
