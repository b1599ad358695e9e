/*
 * Exercises the dynamic tab screen, whose ViewPager pages each hold a pull-to-refresh list. Unread
 * counts live in WTApp's locMessage and are set before the screen is built; opening the replies
 * and saved tabs is expected to zero them and hide their badges. Another test seeds extra posts,
 * fails one load-more with a bad session, retries it with the real one, then forces page 0 to be
 * rebuilt and checks that it starts again from page one. The last test checks that without a
 * session the server's refusal shows as a toast.
 */
package com.ralberex.wtz.community;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.location.bean.LocMessage;
import com.ralberex.wtz.ui.activity.dynamic.ActivityDynamicTab;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicTest extends AppTest {
	/** The list of a page of the tab screen (in the view of the pager's fragment for that page). */
	private static ListView list(ActivityDynamicTab a, int page) {
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
		// so this finds a page's fragment by tag; its getView is null while the pager has that
		// page's view destroyed.
		View view = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + page).getView();
		return ((PullToRefreshListView) view.findViewById(R.id.lv_dynamic)).getRefreshableView();
	}

	@Test
	public void myPostsRepliesAndSavedPostsClearTheirCounts() {
		String session = login(1);
		LocMessage counts = new LocMessage();
		counts.setPost_forum_count(2);
		counts.setCollect_horde_count(1);
		// Set before the screen is built so it reads these counts at start and shows 2 on the
		// replies badge.
		WTApp.GetInstance().locMessage = counts;
		ActivityDynamicTab a = Robolectric.buildActivity(ActivityDynamicTab.class).setup().get();
		assertEquals("2", ((TextView) a.findViewById(R.id.tv_aboutme_num)).getText().toString());
		waitFor(() -> list(a, 0).getCount() == 3);
		TextView subject = (TextView) list(a, 0).getAdapter().getView(1, null, list(a, 0)).findViewById(R.id.tv_content);
		assertEquals("押金不退怎么办", subject.getText().toString());
		// tv_delete toggles an edit mode: the first tap relabels it, the second leaves the mode
		// again.
		a.findViewById(R.id.tv_delete).performClick();
		assertEquals("取消", ((TextView) a.findViewById(R.id.tv_delete)).getText().toString());
		a.findViewById(R.id.tv_delete).performClick();

		a.findViewById(R.id.tv_aboutme).performClick();
		waitFor(() -> list(a, 1).getCount() == 3);
		assertEquals(View.GONE, a.findViewById(R.id.tv_aboutme_num).getVisibility());
		assertEquals(0, counts.getPost_forum_count());
		// Opening replies also records the newest comment time in WTApp, which must then be above
		// zero.
		assertTrue(WTApp.GetInstance().getLatestCommentCreatedTime() > 0);
		View reply = list(a, 1).getAdapter().getView(1, null, list(a, 1));
		assertEquals("押金属于违法收取，可以向劳动监察部门投诉要求退还。",
				((TextView) reply.findViewById(R.id.tv_comment)).getText().toString());
		reply.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityLegalAidDetail.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the post URL built from the server root, the post's tid and the
		// current session.
		assertEquals(server.url() + "/api3/post.php?tid=6&session=" + session, detail.getStringExtra("notice_url"));

		a.findViewById(R.id.tv_mycollection).performClick();
		waitFor(() -> counts.getCollect_horde_count() == 0);
		assertEquals(View.GONE, a.findViewById(R.id.iv_mycollection).getVisibility());
	}

	@Test
	public void aFailedPullIsRetriedAndARebuiltPageStartsAtPageOne() {
		String session = login(1);
		// Four extra posts in forum 2 with created times 1800000001 to 1800000004, so the list has
		// more than one page to load.
		for (int i = 1; i <= 4; i++) {
			server.insert("forum_threads", JsonParser.parseString("{\"fid\":2,\"top\":0,\"uid\":1,\"subject\":\"帖" + i
					+ "\",\"message\":\"m\",\"created\":" + (1800000000 + i) + ",\"images\":[]}").getAsJsonObject());
		}
		ActivityDynamicTab a = Robolectric.buildActivity(ActivityDynamicTab.class).setup().get();
		waitFor(() -> list(a, 0).getCount() == 6);
		PullToRefreshListView lv = (PullToRefreshListView) list(a, 0).getParent();
		// A bad session makes the load-more fail with the login toast; restoring the real session
		// lets the same pull be released again and add the seventh row.
		WTApp.GetInstance().GetLocalGlobalData().setSession("bad");
		lv.releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		waitForToast("请先登录");
		WTApp.GetInstance().GetLocalGlobalData().setSession(session);
		assertTrue(lv.releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END));
		waitFor(() -> list(a, 0).getCount() == 7);
		assertEquals("夜班还是白班好", text(list(a, 0).getAdapter().getView(6, null, list(a, 0)), R.id.tv_content));

		// away far enough that the page's view is destroyed, and back: the page is built again
		ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		// Jumping two pages away takes page 0 out of the pager's kept range, and idling the main
		// looper lets its view be destroyed before jumping back.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(0, false);
		// The rebuilt page reloads from page one, six rows with the newest seeded post at row 1,
		// instead of keeping the seven rows of the old page.
		waitFor(() -> list(a, 0).getCount() != 7);
		assertEquals("帖4", text(list(a, 0).getAdapter().getView(1, null, list(a, 0)), R.id.tv_content));
		assertEquals(6, list(a, 0).getCount());
	}

	@Test
	public void withoutSessionTheServerRefusesAndTheScreenSaysSo() {
		Robolectric.buildActivity(ActivityDynamicTab.class).setup();
		waitForToast("请先登录");
	}
}
