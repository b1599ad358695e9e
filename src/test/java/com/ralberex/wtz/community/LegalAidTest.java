/*
 * Tests the legal-aid forum screen, which shows top posts and a paged list of threads and opens a
 * thread in the detail screen by a URL carrying the session. open() builds the screen and waits
 * both for the first five threads and for the screen's one-second tap guard, so later clicks
 * count. The tests cover paging, top posts, the login redirect with no session, rows still opening
 * after the add check fails on a dead URL, and the first page reloading after a new post is
 * reported.
 */
package com.ralberex.wtz.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAid;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidAdd;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LegalAidTest extends AppTest {
	private ActivityLegalAid open() {
		ActivityLegalAid a = Robolectric.buildActivity(ActivityLegalAid.class).setup().get();
		// Taken right after setup so the one-second wait counts from the screen's start.
		long built = System.currentTimeMillis();
		// taps within a second of the screen's start are ignored
		waitFor(() -> threads(a).getCount() == 5 && System.currentTimeMillis() - built >= 1000);
		return a;
	}

	private static ListView threads(Activity a) {
		return (ListView) a.findViewById(R.id.lv_legal_talk);
	}

	@Test
	public void forumPageByPageAndAPostOpensWithTheSession() {
		String session = login(1);
		ActivityLegalAid a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.fl_vfimage).getVisibility());
		View first = threads(a).getAdapter().getView(0, null, threads(a));
		assertEquals("公司不发年终奖", text(first, R.id.tv_context));
		// The poster's phone is shown masked, with the first three and last four digits kept.
		assertEquals("137****0006", text(first, R.id.tv_phone));

		((PullToRefreshScrollView) a.findViewById(R.id.sv1)).releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		// The pull from the end appends one more thread, five to six.
		waitFor(() -> threads(a).getCount() == 6);

		// first was bound before the next page loaded and still opens thread 8 in forum 2.
		first.performClick();
		Intent detail = started(a);
		assertEquals(ActivityLegalAidDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(server.url() + "/api3/post.php?tid=8&session=" + session, detail.getStringExtra("notice_url"));
		assertEquals(2, detail.getIntExtra("fid", 0));
	}

	@Test
	public void theFirstTopPostOpensItself() {
		String session = login(1);
		ActivityLegalAid a = open();
		ListView top = (ListView) a.findViewById(R.id.lv_talk_top);
		// The first top post sits at position 1 of the top list; clicking it opens tid 2.
		View row = top.getAdapter().getView(1, null, top);
		assertEquals("【置顶】工资被拖欠怎么办", text(row, R.id.tv_talk_title));
		top.performItemClick(row, 1, 1);
		assertEquals(server.url() + "/api3/post.php?tid=2&session=" + session, started(a).getStringExtra("notice_url"));
	}

	@Test
	public void notLoggedInIsSentToLogIn() {
		ActivityLegalAid a = open();
		threads(a).getAdapter().getView(0, null, threads(a)).performClick();
		assertEquals(ActivityLogin.class.getName(), started(a).getComponent().getClassName());
		assertEquals("请您先登录淘职部落！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterAFailedCheckOnAddARowOpensItsPost() {
		login(1);
		ActivityLegalAid a = open();
		// Pointing WTApp.url at a path the server does not serve makes the add button's check fail
		// with the network toast; restoring it shows rows still open their posts afterwards.
		WTApp.url = server.url() + "/gone";
		a.findViewById(R.id.iv_legal_add).performClick();
		waitForToast("网络连接失败，请稍后再试");
		WTApp.url = server.url();
		threads(a).getAdapter().getView(0, null, threads(a)).performClick();
		assertEquals(ActivityLegalAidDetail.class.getName(), started(a).getComponent().getClassName());
	}

	@Test
	public void aNewPostReloadsTheFirstPage() {
		login(1);
		ActivityLegalAid a = open();
		a.findViewById(R.id.iv_legal_add).performClick();
		Intent add = started(a);
		assertEquals(ActivityLegalAidAdd.class.getName(), add.getComponent().getClassName());
		assertEquals(2, add.getIntExtra("fid", 0));

		// A thread inserted before the result arrives must show at row 0 after the reload, while
		// the count stays at five, one page.
		server.insert("forum_threads", com.google.gson.JsonParser.parseString("{\"fid\":2,\"top\":0,\"uid\":1,"
				+ "\"subject\":\"新帖\",\"message\":\"m\",\"created\":1800000000,\"images\":[]}").getAsJsonObject());
		shadowOf(a).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("type", "add"));
		waitFor(() -> "新帖".equals(text(threads(a).getAdapter().getView(0, null, threads(a)), R.id.tv_context)));
		assertEquals(5, threads(a).getCount());
	}
}
