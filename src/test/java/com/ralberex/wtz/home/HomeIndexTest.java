/*
 * Drives the launcher's home tab after a real-looking start, waiting for its requests to settle
 * before reading views. It checks the city label, the industry tiles and the recommended companies
 * and what each opens, paging by pull-up until the last page, a category tile's job list, the
 * button targets, the newest notice dialog and the one-time hint. It also checks the tab reloading
 * for a city picked on the city screen, and a pull-up that asks nothing when no page count is
 * known.
 */
package com.ralberex.wtz.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.barcode.CaptureActivity;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.ActivityCitySelect;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseDetail;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobListMap;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobSearch;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobType;
import com.ralberex.wtz.ui.activity.users.ActivityMessageCenter;
import com.ralberex.wtz.ui.activity.users.ActivityMessageDetail;
import com.ralberex.wtz.ui.launcher.WTZLauncher;
import com.ralberex.wtz.widget.dialog.NoticeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the home tab. */
public class HomeIndexTest extends HomeTestBase {

	/**
	 * Only the seven industry tiles; btn_hot_industry7 is the "more" button and is clicked
	 * directly.
	 */
	private static View tile(View home, int i) {
		int[] ids = {R.id.btn_hot_industry0, R.id.btn_hot_industry1, R.id.btn_hot_industry2, R.id.btn_hot_industry3,
				R.id.btn_hot_industry4, R.id.btn_hot_industry5, R.id.btn_hot_industry6};
		return home.findViewById(ids[i]);
	}

	/**
	 * Forces the rows to exist, and skips the header so i=0 is the first company.
	 */
	private static View row(View home, int i) {
		ListView lv = (ListView) home.findViewById(R.id.lv_job_recommend);
		shadowOf(lv).populateItems();
		return lv.getChildAt(i + 1); // after the list's header
	}

	@Test
	public void showsTheCityIndustriesAndCompaniesAndOpensThem() {
		WTZLauncher launcher = launch(SUZHOU).get();
		settle();
		View home = tab(launcher, 0);
		assertEquals("苏州市", text(home, R.id.tv_city));
		assertEquals("普工", text(tile(home, 0), R.id.tv_text));
		tile(home, 0).performClick();
		assertEquals(ActivityJobList.class.getName(), opened(launcher));
		// The tile writes its name as the job list's keyword before opening it.
		assertEquals("普工", WTApp.GetInstance().GetLocalGlobalData().getJobListOption().getKeyword());
		home.findViewById(R.id.btn_hot_industry7).performClick(); // "更多"
		assertEquals(ActivityJobType.class.getName(), opened(launcher));

		// The adapter counts the header, so 4 items mean three companies.
		assertEquals(3, ((ListView) home.findViewById(R.id.lv_job_recommend)).getAdapter().getCount() - 1);
		assertEquals("姑苏味道餐饮管理公司", text(row(home, 0), R.id.tv_enterprise_name));
		assertEquals("服务员 | 厨师 | 传菜员", text(row(home, 0), R.id.tv_jobs));
		ListView lv = (ListView) home.findViewById(R.id.lv_job_recommend);
		// Row 1 sits at adapter position 2 behind the header; it is company id 3.
		lv.performItemClick(row(home, 1), 2, lv.getAdapter().getItemId(2));
		assertEquals(ActivityEnterpriseDetail.class.getName(), opened(launcher));
		assertEquals(3, WTApp.GetInstance().getEnterpriseId());

		// the next page comes with the pull-up; past the last one it says so
		PullToRefreshScrollView sv = (PullToRefreshScrollView) home.findViewById(R.id.sv1);
		sv.releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		// The first pull-up adds one page; with header and three earlier rows, 5 items mean one
		// more company.
		waitFor(() -> lv.getAdapter().getCount() == 5);
		// A second pull-up is past the last page, so only the toast appears.
		sv.releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals("已加载至最后一页", ShadowToast.getTextOfLatestToast());
	}

	/** A tile is a category: its list holds that category's jobs, though none is named after it. */
	@Test
	public void aCategoryTileListsItsJobs() {
		WTZLauncher launcher = launch(SUZHOU).get();
		settle();
		View home = tab(launcher, 0);
		int i = 0;
		// There is no bound: if no tile reads this name, ids[i] throws once i reaches 7.
		while (!text(tile(home, i), R.id.tv_text).equals("水电工")) {
			i++;
		}
		tile(home, i).performClick();
		ActivityJobList list = Robolectric.buildActivity(ActivityJobList.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_joblist)).getRefreshableView();
		// One header plus two job rows.
		waitFor(() -> lv.getAdapter().getCount() == 1 + 2);
		shadowOf(lv).populateItems();
		for (int row = 1; row <= 2; row++) {
			assertEquals("电工", text(lv.getChildAt(row), R.id.tv_job_name));
		}
	}

	@Test
	public void buttonsOpenTheirScreens() {
		WTZLauncher launcher = launch(SUZHOU).get();
		View home = tab(launcher, 0);
		// Paired by index with screens, so both arrays must keep the same length and order.
		int[] buttons = {R.id.tv_search, R.id.fragment_index_btn_search, R.id.tv_city, R.id.btn_msg, R.id.btn_s1s, R.id.btn_jobsearch};
		Class<?>[] screens = {ActivityJobSearch.class, ActivityJobSearch.class, ActivityCitySelect.class,
				ActivityMessageCenter.class, CaptureActivity.class, ActivityJobListMap.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), opened(launcher));
		}
	}

	@Test
	public void newestNoticeShowsOnceAndItsDetailOpensTheNoticePage() {
		WTZLauncher launcher = launch(SUZHOU).get();
		// The notice dialog is shown after its request answers, so it is awaited.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(3, WTApp.GetInstance().getLatestNoticeId());
		notice.findViewById(R.id.btn_detail).performClick();
		Intent detail = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActivityMessageDetail.class.getName(), detail.getComponent().getClassName());
		// The detail button opens the notice page for the stored latest id, 3.
		assertTrue(detail.getStringExtra("notice_url").endsWith("/api3/notice_page.php?id=3"));
	}

	/**
	 * The hint dialog is told apart by its tv_hint view; null means none was shown.
	 */
	private static Dialog hint() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.tv_hint) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void hintShowsOnlyUntilConfirmed() {
		launch(SUZHOU);
		Dialog hint = hint();
		hint.findViewById(R.id.btn_sure).performClick();
		assertFalse(hint.isShowing());
		// Clearing the shown dialogs makes the second launch's check see only its own dialogs.
		ShadowDialog.reset();
		launch(SUZHOU);
		assertNull(hint());
	}

	/**
	 * After a city change the location answer asks hot industries for the chosen city, also when the
	 * server's city list has no Suzhou (as here).
	 */
	@Test
	public void changingTheCityReloadsTheTabForIt() {
		JsonArray cities = server.table("cities");
		// Walking backwards keeps the remaining indexes valid while removing.
		for (int i = cities.size() - 1; i >= 0; i--) {
			if (cities.get(i).getAsJsonObject().get("name").getAsString().equals("苏州市")) {
				cities.remove(i);
			}
		}
		ActivityController<WTZLauncher> c = launch(WUXI);
		settle();
		View home = tab(c.get(), 0);
		home.findViewById(R.id.tv_city).performClick();
		ActivityCitySelect select = Robolectric.buildActivity(ActivityCitySelect.class,
				shadowOf(c.get()).getNextStartedActivity()).setup().get();
		((EditText) select.findViewById(R.id.et_search)).setText("shanghai");
		ListView list = (ListView) select.findViewById(R.id.lv1);
		shadowOf(list).populateItems();
		list.getChildAt(0).performClick();
		// Pausing and resuming the launcher is what makes the tab reload for the new city.
		c.pause().resume();
		settle();
		assertEquals("上海市", text(home, R.id.tv_city));
		assertEquals("浦东科技服务公司", text(row(home, 0), R.id.tv_enterprise_name));
		assertEquals("销售代表", text(tile(home, 0), R.id.tv_text));
		// Shanghai has fewer than four industries, so the fourth tile is hidden.
		assertEquals(View.INVISIBLE, tile(home, 3).getVisibility());
	}

	/** With no page count known (the city has no companies) a pull-up asks for no page. */
	@Test
	public void pullUpWithoutPagesAsksNothing() {
		WTZLauncher launcher = launch(NANJING).get();
		settle();
		View home = tab(launcher, 0);
		// The request count before the pull-up, so any new request would show in the difference.
		int asked = count("/api3/personal_recommend_company.php");
		((PullToRefreshScrollView) home.findViewById(R.id.sv1)).releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		settle();
		assertEquals("已加载至最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(asked, count("/api3/personal_recommend_company.php"));
	}
}
