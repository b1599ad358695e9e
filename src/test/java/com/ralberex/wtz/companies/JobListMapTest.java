/*
 * Exercises the job map screen against the Baidu map: it sets the chosen city and centre, builds
 * the activity and reads the map's overlays to find the company markers. Markers arrive
 * asynchronously, so each test waits for their count before acting. The tests check that marker
 * and card clicks open the right company, that a finger-drawn square filters the companies to
 * those inside it, and that the located city triggers positioning and the recentre button while
 * another city does not.
 */
package com.ralberex.wtz.companies;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseDetail;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobListMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobListMapTest extends AppTest {

	/**
	 * Set by open each time and read by markers and the assertions, so open must run first in
	 * every test.
	 */
	BaiduMap map;

	/**
	 * The chosen geo info is written before the activity is built, because the screen takes its
	 * city and centre from it on setup.
	 */
	ActivityJobListMap open(long cityId, double lat, double lon) {
		LocalGlobalData.MyGeoInfo geo = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
		geo.setCity_id(cityId);
		geo.setLatitude(lat);
		geo.setLongitude(lon);
		ActivityJobListMap a = Robolectric.buildActivity(ActivityJobListMap.class).setup().get();
		map = ((MapView) a.findViewById(R.id.mapBaiduView)).getMap();
		return a;
	}

	/**
	 * The overlay list also holds non-marker overlays such as a drawn polygon, so only Marker
	 * instances are kept.
	 */
	List<Marker> markers() {
		List<Marker> out = new ArrayList<Marker>();
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Marker) {
				out.add((Marker) o);
			}
		}
		return out;
	}

	@Test
	public void companiesNearTheCentreGetMarkersAndCardsThatOpenTheCompany() {
		ActivityJobListMap a = open(932, 31.295537, 120.670792);
		waitFor(() -> markers().size() == 3);
		ViewGroup cards = (ViewGroup) a.findViewById(R.id.worklist);
		assertEquals(3, cards.getChildCount());
		assertEquals("苏州精工电子有限公司", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("普工|电工|焊工", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_jobs)).getText().toString());

		// Tapping the second marker shows the card strip; the second card belongs to company id 4.
		map.performMarkerClick(markers().get(1));
		assertEquals(View.VISIBLE, cards.getVisibility());
		cards.getChildAt(1).performClick();
		assertEquals(ActivityEnterpriseDetail.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(4, WTApp.GetInstance().getEnterpriseId());
	}

	@Test
	public void aDrawnAreaKeepsOnlyTheCompaniesInsideIt() {
		ActivityJobListMap a = open(932, 31.295537, 120.670792);
		waitFor(() -> markers().size() == 3);
		// The circle button switches to drawing mode so the draw view receives touches.
		a.findViewById(R.id.view_circle).performClick();
		View draw = a.findViewById(R.id.mapDrawView);
		Point c = map.getProjection().toScreenLocation(new LatLng(31.27, 120.63));
		// Pixel offsets of a 60×60 square's corners around the projected point.
		int[][] square = {{-30, -30}, {30, -30}, {30, 30}, {-30, 30}};
		long t = SystemClock.uptimeMillis();
		// Five events for four corners: i=0 is DOWN at the first corner, i=1..3 MOVE to the
		// others, and i=4 is UP back at corner 0 (4 % 4), closing the shape.
		for (int i = 0; i <= square.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == square.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			int[] p = square[i % square.length];
			draw.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, c.x + p[0], c.y + p[1], 0));
		}
		// Only the company at 31.27, 120.63, the square's centre, should remain, with the drawn
		// area added as the first overlay.
		waitFor(() -> markers().size() == 1);
		assertEquals(new LatLng(31.27, 120.63).latitude, markers().get(0).getPosition().latitude, 1e-9);
		assertTrue(map.getOverlays().get(0) instanceof Polygon);
	}

	@Test
	public void theLocatedCityStartsLocationAndTheButtonRecentres() {
		// The fix is in city 932, the same city that is chosen, so the screen should start
		// locating and centre on the fix's longitude 120.62 rather than 120.670792.
		LocationClient.setFix(31.30, 120.62);
		ActivityJobListMap a = open(932, 31.295537, 120.670792);
		waitFor(() -> map.getMapStatus().target.longitude == 120.62);
		map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(31.25, 120.60), 15));
		// Advances the main looper past the animation so the moved target can be read.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(120.60, map.getMapStatus().target.longitude, 0);

		// The locate button should bring the centre back to the fix after the user panned away.
		a.findViewById(R.id.view_local).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(120.62, map.getMapStatus().target.longitude, 0);
	}

	@Test
	public void anotherCityThanTheLocatedOneDoesNotLocate() {
		// The fix is in Suzhou but city 321 is chosen, so the map must stay on the chosen centre
		// even after two seconds.
		LocationClient.setFix(31.30, 120.62);
		open(321, 31.230416, 121.473701);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(121.473701, map.getMapStatus().target.longitude, 0);
	}
}
