/*
 * Base class for the job tests. Before each test it writes Suzhou's city id, name and coordinates
 * into the app-wide chosen location, as the splash screen would. It keeps the app and the shared
 * JobListOption in fields that subclasses change before they build screens. It also syncs the
 * filter tables and finds a check box by its label.
 */
package com.ralberex.wtz.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.joblistfunnel.JoblistFunnelService;
import com.ralberex.wtz.db.welfare.WelfareDao;

import org.junit.Before;

import java.util.ArrayList;

import static org.junit.Assert.fail;

/** The chosen city (as the splash leaves it) and helpers of the job tests. */
public abstract class JobsTestBase extends AppTest {
	protected WTApp app;
	protected LocalGlobalData.JobListOption option;

	@Before
	public void chooseSuzhou() {
		app = WTApp.GetInstance();
		LocalGlobalData.MyGeoInfo geo = app.GetLocalGlobalData().getM_geoinfo_chosed();
		geo.setCity_id(932L);
		geo.setCity_name("苏州市");
		geo.setLatitude(31.295537);
		geo.setLongitude(120.670792);
		option = app.GetLocalGlobalData().getJobListOption();
	}

	/** The start-up sync of the filter tables, waited for. */
	protected void syncTables() {
		JoblistFunnelService.syncFilterTables(app);
		// The wait ends as soon as the welfare table has any row.
		waitFor(() -> new WelfareDao(app).getAll().size() > 0);
	}

	protected static CheckBox box(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
		// so the loop keeps only a CheckBox whose label is exactly that text.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof CheckBox && ((CheckBox) v).getText().toString().equals(text)) {
				return (CheckBox) v;
			}
		}
		// fail throws, so the return below is never reached.
		fail("no box " + text);
		return null;
	}
}
