/*
 * Tests locating from the splash: with a Suzhou fix the answer's city is chosen, the fix is kept
 * as the located point, and the server's cities, districts and hot intentions are stored in the
 * local database before the launcher opens. With no fix the cities are still stored and city
 * choice opens, marked as coming from the logo.
 */
package com.ralberex.wtz.core;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.db.itentions.dao.HotIntentionDao;
import com.ralberex.wtz.db.location.bean.HotCityBean;
import com.ralberex.wtz.db.location.dao.CityDistrictDao;
import com.ralberex.wtz.db.location.dao.HotCityDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.ActivityCitySelect;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 2: a fix goes to location.php, the answer is stored, and the splash routes on the chosen city. */
public class LocateTest extends AppTest {

	@Test
	public void fixInSuzhouStoresTheCitiesAndOpensTheLauncher() {
		LocationClient.setFix(31.2990, 120.5853);
		Intent next = fromSplash();
		assertEquals(WTZLauncher.class.getName(), next.getComponent().getClassName());
		LocalGlobalData.MyGeoInfo chosen = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
		assertEquals("苏州市", chosen.getCity_name());
		assertEquals(932L, (long) chosen.getCity_id());
		// The located point keeps the raw fix, apart from the chosen city's stored centre.
		assertEquals(120.5853, WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_loc().getLongitude(), 1e-9);

		Context ctx = RuntimeEnvironment.getApplication();
		List<HotCityBean> cities = new HotCityDao(ctx).getAll(); // by sort key
		assertEquals(4, cities.size());
		// Sorted by pinyin key, Nanjing comes first and Suzhou third.
		assertEquals("NANJINGSHI", cities.get(0).getSort_key());
		assertEquals("SUZHOUSHI", cities.get(2).getSort_key());
		assertEquals(31.299379, cities.get(2).getLatitude(), 1e-9);
		assertEquals(4, new CityDistrictDao(ctx).getDistrictByCityId(932L).size());
		assertEquals(4, new HotIntentionDao(ctx).getAll().size());
	}

	@Test
	public void failedFixWithNoCityNearOpensCityChoiceFromLogo() {
		// No fix at all, so no nearby city can be chosen and the user must pick one.
		LocationClient.clearFix();
		Intent next = fromSplash();
		assertEquals(ActivityCitySelect.class.getName(), next.getComponent().getClassName());
		// The extra tells city choice it was opened from the splash.
		assertEquals("logo", next.getStringExtra("from"));
		assertEquals(4, new HotCityDao(RuntimeEnvironment.getApplication()).getAll().size());
	}
}
