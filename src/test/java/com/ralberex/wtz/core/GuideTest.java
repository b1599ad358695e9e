/*
 * Tests the splash screen's first-launch guide and the launches after it. The guide's three pages
 * ignore taps until the last one, which stores the install flag in the "wtjob" preferences and
 * starts locating; later launches find the flag, skip the guide and locate right away, both ending
 * by opening the launcher.
 */
package com.ralberex.wtz.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.location.LocationClient;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.defaul.ActivityLogo;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the first launch's guide, and later launches that locate at once. */
public class GuideTest extends AppTest {

	/**
	 * The empty default means the flag was never written, that is, the guide was not finished.
	 */
	private String flag() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("wtjob", Context.MODE_PRIVATE)
				.getString("isFirstInstalled", "");
	}

	@Test
	public void firstLaunchShowsThreePagesAndTheLastTapLocates() {
		LocationClient.setFix(31.30, 120.62);
		final ActivityLogo logo = Robolectric.buildActivity(ActivityLogo.class).setup().get();
		ViewPager pager = (ViewPager) logo.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		pager.findViewWithTag(1).performClick(); // not the last page: nothing happens
		assertEquals("", flag());
		// No map client yet shows that locating has not started.
		assertNull(logo.mAppBaiduMap);

		pager.setCurrentItem(2);
		pager.findViewWithTag(2).performClick();
		assertEquals("1", flag());
		// Waits for the started screen, after the location answer has come back.
		Intent next = started(logo);
		assertTrue(server.requests.contains("/api3/location.php"));
		assertEquals(WTZLauncher.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void laterLaunchLocatesAtOnce() {
		LocationClient.setFix(31.30, 120.62);
		// Writing "1" beforehand makes this launch look like a later one.
		RuntimeEnvironment.getApplication().getSharedPreferences("wtjob", Context.MODE_PRIVATE).edit()
				.putString("isFirstInstalled", "1").commit();
		final ActivityLogo logo = Robolectric.buildActivity(ActivityLogo.class).setup().get();
		// A null adapter shows the guide was never set up.
		assertNull(((ViewPager) logo.findViewById(R.id.pager)).getAdapter());
		Intent next = started(logo);
		assertEquals(WTZLauncher.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}
}
