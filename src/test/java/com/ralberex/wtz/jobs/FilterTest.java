/*
 * Checks the filter tables that the funnel sync stores locally. It also checks how the district,
 * industry and welfare pickers write their choices into the shared JobListOption that the job list
 * uses on resume. choose opens a picker, ticks boxes found by their label, presses OK and checks
 * that the picker finishes. The counts asserted are the sizes of the test server's seeded data.
 */
package com.ralberex.wtz.jobs;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.industry.IndustryDao;
import com.ralberex.wtz.db.industry.IndustryDetailDao;
import com.ralberex.wtz.db.location.bean.HotCityBean;
import com.ralberex.wtz.db.location.dao.CityDistrictDao;
import com.ralberex.wtz.db.location.dao.HotCityDao;
import com.ralberex.wtz.db.welfare.WelfareDao;
import com.ralberex.wtz.ui.activity.joblist.ActivityDistrictSelect;
import com.ralberex.wtz.ui.activity.joblist.ActivityIndustrySelect;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.activity.joblist.ActivityWelfareSelect;
import com.ralberex.wtz.ui.activity.joblist.JobListInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilterTest extends JobsTestBase {

	/** The start-up sync fills the filter tables; a second sync writes changed rows over the stored ones. */
	@Test
	public void funnelFillsTablesAndUpdatesChangedRows() {
		// The first sync stores every table in full.
		syncTables();
		assertEquals(7, new WelfareDao(app).getAll().size());
		assertEquals(10, new IndustryDao(app).getAll().size());
		assertEquals(3, new IndustryDetailDao(app).getDetailsByFatherId("19").size());
		assertEquals(4, new CityDistrictDao(app).getDistrictByCityId(932L).size());

		// A later created_time marks the row as changed for the next sync, and that value becomes
		// the stored funnel_created_time checked at the end.
		server.find("industries", "id", 68).addProperty("name", "普工学徒");
		server.find("industries", "id", 68).addProperty("created_time", 1800000000L);
		syncTables();
		// The wait is on the renamed row itself, since the second sync does not empty the tables
		// first.
		waitFor(() -> "普工学徒".equals(new IndustryDetailDao(app).queryIndustryDetail("68").getChildName()));
		// Still 14 rows: the changed row was written over the stored one, not added beside it.
		assertEquals(14, new IndustryDetailDao(app).getAll().size());
		assertEquals("1800000000", app.localDataLoad("funnel_created_time"));
	}

	/** District, industry and welfare screens list the tables; their choices narrow the list. */
	@Test
	public void filtersNarrowTheList() {
		syncTables();
		// Suzhou is stored under the same city id, 932, that chooseSuzhou set as the chosen city.
		HotCityBean suzhou = new HotCityBean();
		suzhou.setCityId(932);
		suzhou.setName("苏州市");
		new HotCityDao(app).addCity(suzhou);
		ActivityController<ActivityJobList> list = Robolectric.buildActivity(ActivityJobList.class).setup();
		ListView lv = ((PullToRefreshListView) list.get().findViewById(R.id.lv_joblist)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 1 + 10);

		choose(ActivityDistrictSelect.class, "工业园区", "吴中区");
		choose(ActivityIndustrySelect.class, "普工", "销售代表");
		choose(ActivityWelfareSelect.class, "五险一金");
		// The two ticked districts are kept as a single comma-joined id string.
		assertEquals("9322,9324", option.getDistrictId());
		// The resume makes the list load again with the new filters.
		list.pause().resume();
		// 普工 1, 5, 9 of company 1 (工业园区) and 销售代表 20, 22, 24 of company 4 (吴中区) have 五险一金
		waitFor(() -> lv.getAdapter().getCount() == 1 + 6);
		// A TreeSet sorts the ids, so the check does not depend on the order of the list.
		java.util.Set<Integer> ids = new java.util.TreeSet<>();
		for (int i = 1; i < lv.getAdapter().getCount(); i++) {
			ids.add(((JobListInfo) lv.getAdapter().getItem(i)).getInfo().getId());
		}
		assertEquals("[1, 5, 9, 20, 22, 24]", ids.toString());
	}

	/** A box ticked before and then un-ticked is not sent, however often its row was bound. */
	@Test
	public void untickedBoxIsDropped() {
		syncTables();
		// Presetting ids 1 and 2 makes both boxes start ticked.
		option.setWelfareId("1,2");
		ActivityWelfareSelect screen = Robolectric.buildActivity(ActivityWelfareSelect.class).setup().get();
		ListView lv = (ListView) screen.findViewById(R.id.lv_list);
		((android.widget.BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Unticking one box must leave only id 1, and its name must be gone from the saved welfare
		// names.
		box(screen, "包吃").performClick();
		screen.findViewById(R.id.btn_ok).performClick();
		assertEquals("1", option.getWelfareId());
		assertFalse(option.getWelfareName().contains("包吃"));
	}

	private void choose(Class<? extends Activity> screen, String... names) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		for (String name : names) {
			box(activity, name).performClick();
		}
		activity.findViewById(R.id.btn_ok).performClick();
		assertTrue(activity.isFinishing());
	}
}
