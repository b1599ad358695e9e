/*
 * Tests the launcher's footer and the login flags that choose a tab on return. Footer clicks and
 * page swipes must keep the pager and radio group in step. Backing out of a login opened from
 * settings, then resuming the launcher, returns to home; a finished login returns to the "me" tab.
 * Each flag is cleared once used, so a later resume does not switch again.
 */
package com.ralberex.wtz.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 1: the footer switches the tabs, a login's flag picks the tab on return. */
public class LauncherTabsTest extends HomeTestBase {

	@Test
	public void footerSwitchesTabsAndALoginPicksTheTab() {
		ActivityController<WTZLauncher> c = launch(SUZHOU);
		WTZLauncher launcher = c.get();
		ViewPager pager = (ViewPager) launcher.findViewById(R.id.view_pager);
		// The fx button maps to page 2, and showing page 1 checks the cgz button in return.
		launcher.findViewById(R.id.main_footbar_fx).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(R.id.main_footbar_cgz, ((RadioGroup) launcher.findViewById(R.id.rg_footer)).getCheckedRadioButtonId());

		// Back from a login opened by the settings picks home; a login picks "me".
		ActivityLogin fromSetting = Robolectric.buildActivity(ActivityLogin.class,
				new Intent().putExtra("from", "setting")).setup().get();
		// Leaving a settings login sets the home flag, which the launcher reads on resume.
		fromSetting.onBackPressed();
		c.pause().resume();
		assertEquals(0, pager.getCurrentItem());
		LocalGlobalData data = WTApp.GetInstance().GetLocalGlobalData();
		// The flag is cleared after it is applied.
		assertFalse(data.isLoginToHome());

		ActivityLogin login = loginOnScreen("13800000001", "abc123");
		// The login finishes once the server accepts it, so the test waits for that.
		waitFor(login::isFinishing);
		c.pause().resume();
		// Page 3 is the "me" tab, and its flag is then cleared too.
		assertEquals(3, pager.getCurrentItem());
		assertFalse(data.isLoginToMine());
	}
}
