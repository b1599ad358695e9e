/*
 * Tests the city choice screen after a launch whose location fix failed, so the splash has stored
 * the server's cities and sent the user here. The list is checked for all stored cities, then
 * narrowed by typed pinyin or Chinese text, and a pick must write the city into the chosen geo
 * info and mark the distance as changed. Opened from the splash it then starts the launcher;
 * opened without that intent it only finishes.
 */
package com.ralberex.wtz.core;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.ActivityCitySelect;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: city choice lists the stored cities, filters as the user types, and picking sets the city. */
public class CitySelectTest extends AppTest {
	/**
	 * The intent the splash started, reused so the screen sees it was opened from the logo.
	 */
	private Intent fromLogo;

	/** A launch with a failed fix: the splash stores the server's cities and opens city choice. */
	@Before
	public void launchWithoutFix() {
		// Clearing the fix makes the splash route to city choice instead of the launcher.
		LocationClient.clearFix();
		fromLogo = fromSplash();
	}

	/**
	 * Forces the list to lay out its rows, without which getChildAt would have no child to return.
	 */
	private static View row(ActivityCitySelect screen, int position) {
		ListView lv = (ListView) screen.findViewById(R.id.lv1);
		shadowOf(lv).populateItems();
		return lv.getChildAt(position);
	}

	@Test
	public void listsFiltersAndPickingOpensTheLauncher() {
		ActivityCitySelect screen = Robolectric.buildActivity(ActivityCitySelect.class, fromLogo).setup().get();
		assertEquals("定位失败", ((TextView) screen.findViewById(R.id.tv_location_city)).getText().toString());
		// Coming from the splash there is nowhere to go back to, so the back button is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_back).getVisibility());
		ListView lv = (ListView) screen.findViewById(R.id.lv1);
		assertEquals(4, lv.getAdapter().getCount());

		((EditText) screen.findViewById(R.id.et_search)).setText("su");
		// Typing "su" narrows the four stored cities to one match.
		assertEquals(1, lv.getAdapter().getCount());
		((EditText) screen.findViewById(R.id.et_search)).setText("无锡");
		assertEquals(1, lv.getAdapter().getCount());
		TextView name = (TextView) row(screen, 0).findViewById(R.id.tv_city);
		assertEquals("无锡市", name.getText().toString());

		row(screen, 0).performClick();
		LocalGlobalData.MyGeoInfo chosen = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
		assertEquals("无锡市", chosen.getCity_name());
		assertEquals(933L, (long) chosen.getCity_id());
		assertEquals(120.31191, chosen.getLongitude(), 1e-9);
		// The flag tells other screens that the city, and so the distances, changed.
		assertTrue(WTApp.GetInstance().getIsDisChanged());
		assertEquals("选择城市无锡市成功", ShadowToast.getTextOfLatestToast());
		assertEquals(WTZLauncher.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pickingFromTheHomeTabOnlyGoesBack() {
		// No intent means no "from" extra, so back is shown and a pick starts nothing.
		ActivityCitySelect screen = Robolectric.buildActivity(ActivityCitySelect.class).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_back).getVisibility());
		row(screen, 1).performClick();
		assertEquals("上海市", WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed().getCity_name());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}
}
