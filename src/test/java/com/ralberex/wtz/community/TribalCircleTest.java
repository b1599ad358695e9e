/*
 * Tests the tribal circle tab screen, whose pager holds a circle list and a newest-posts list, and
 * the talk screen listing one circle's posts. page() reads a page's list straight from the pager's
 * child views, so both pages' views must exist when it is called. Clicks are checked through the
 * intents they start: a circle opens its talk screen with fid and subtitle, and a post opens the
 * detail screen with a URL carrying the session and its forum.
 */
package com.ralberex.wtz.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;
import com.ralberex.wtz.ui.activity.tribal.ActivityCircleTalk;
import com.ralberex.wtz.ui.activity.tribal.ActivityTribalCircleTab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class TribalCircleTest extends AppTest {
	private static ListView page(Activity a, int page) {
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.vPager);
		return ((PullToRefreshListView) pager.getChildAt(page).findViewById(R.id.lv_tribalcircle)).getRefreshableView();
	}

	@Test
	public void circlesAndNewestPostsOpenTheirScreens() {
		String session = login(1);
		ActivityController<ActivityTribalCircleTab> c = Robolectric.buildActivity(ActivityTribalCircleTab.class).setup();
		ActivityTribalCircleTab a = c.get();
		// Taken at setup so the later wait before tapping a post counts from the screen's start.
		long built = System.currentTimeMillis();
		waitFor(() -> page(a, 0).getCount() == 4);
		assertEquals(View.VISIBLE, a.findViewById(R.id.fl_vfimage).getVisibility());
		View circle = page(a, 0).getAdapter().getView(1, null, page(a, 0));
		assertEquals("打工那些事", text(circle, R.id.tv_title));
		// Row 1 of page 0 is the circle with fid 11 and its subtitle.
		page(a, 0).performItemClick(circle, 1, 0);
		Intent talk = started(a);
		assertEquals(ActivityCircleTalk.class.getName(), talk.getComponent().getClassName());
		assertEquals(11, talk.getIntExtra("fid", 0));
		assertEquals("聊聊工作里的酸甜苦辣", talk.getStringExtra("subTitle"));

		a.findViewById(R.id.tv_circle_talk).performClick();
		// Tapping the newest tab loads its list to six rows.
		waitFor(() -> page(a, 1).getCount() == 6);
		View newest = page(a, 1).getAdapter().getView(1, null, page(a, 1));
		assertEquals("苏州哪里招聘会多", text(newest, R.id.tv_context));
		// taps within a second of the screen's start are ignored
		waitFor(() -> System.currentTimeMillis() - built >= 1000);
		newest.performClick();
		Intent detail = started(a);
		assertEquals(server.url() + "/api3/post.php?tid=15&session=" + session, detail.getStringExtra("notice_url"));
		assertEquals(12, detail.getIntExtra("fid", 0));
		// The controller is taken through pause, stop and destroy so the screen's teardown runs
		// inside the test.
		c.pause().stop().destroy();
	}

	@Test
	public void aCircleListsItsPostsAndOpensThem() {
		String session = login(1);
		Intent i = new Intent().putExtra("fid", 11).putExtra("name", "打工那些事").putExtra("subTitle", "s");
		ActivityCircleTalk a = Robolectric.buildActivity(ActivityCircleTalk.class, i).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_circletalk)).getRefreshableView();
		waitFor(() -> list.getCount() == 4);
		// The topic count shows three posts while the list holds four rows.
		assertEquals("帖子：3", text(a, R.id.tv_total_topics));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("厂里食堂怎么样", text(row, R.id.tv_context));
		list.performItemClick(row, 1, 0);
		Intent detail = started(a);
		assertEquals(ActivityLegalAidDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(server.url() + "/api3/post.php?tid=13&session=" + session, detail.getStringExtra("notice_url"));
	}

	@Test
	public void anUnknownCircleIsRefused() {
		Robolectric.buildActivity(ActivityCircleTalk.class, new Intent().putExtra("fid", 99)).setup();
		// fid 99 is expected to be refused with a toast.
		waitForToast("圈子不存在");
	}
}
