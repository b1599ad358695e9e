/*
 * Tests the message center with the chosen city set to 932. It checks that fetched notices are
 * stored in NoticeDao and that the newest created_time kept on the app limits the next fetch. It
 * also checks that stored notices still show when the server is down and that list rows open a
 * detail page or nothing. openCenter creates the activity, waits until the fetch has hidden the
 * progress view and only then runs the rest of the lifecycle.
 */
package com.ralberex.wtz.messages;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.notice.NoticeBean;
import com.ralberex.wtz.db.notice.NoticeDao;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.users.ActivityAnnouncement;
import com.ralberex.wtz.ui.activity.users.ActivityMessageCenter;
import com.ralberex.wtz.ui.activity.users.ActivityMessageDetail;
import com.ralberex.wtz.ui.activity.users.ActivitySystemMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageCenterTest extends AppTest {

	@Before
	public void chooseSuzhou() {
		WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed().setCity_id(932L);
	}

	private ActivityMessageCenter openCenter() {
		// onResume hides rl_progress too, so wait for the answer before resuming.
		ActivityController<ActivityMessageCenter> c = Robolectric.buildActivity(ActivityMessageCenter.class).create();
		waitFor(() -> c.get().findViewById(R.id.rl_progress).getVisibility() == View.GONE);
		// The rest of the lifecycle runs only after the answer has arrived.
		return c.start().postCreate(null).resume().visible().get();
	}

	@Test
	public void centerStoresTheCitysNoticesAndShowsTheNewestOfEachKind() {
		ActivityMessageCenter a = openCenter();
		assertEquals("完善简历可以提高求职成功率", text(a, R.id.tv_systemmessage));
		// The Shanghai announcement (newer) is not for the chosen city.
		assertEquals("本周六苏州国际博览中心招聘会", text(a, R.id.tv_notify));
		assertEquals(3, new NoticeDao(a).getAll().size());
		// The kept time is the created_time of the newest notice fetched.
		assertEquals(1700200000L, WTApp.GetInstance().getLatestNotieCenterCreatedTime());
	}

	@Test
	public void centerAsksOnlyForNoticesSinceTheLastOne() {
		openCenter();
		JsonObject n = new JsonObject();
		// A notice with city id 0 must still show for Suzhou.
		n.addProperty("city_id", 0);
		n.addProperty("title", "新公告");
		n.addProperty("content", "新的公告内容");
		n.addProperty("created_time", 1700400000L);
		n.addProperty("type", 1);
		n.addProperty("notice_type", 1);
		server.insert("notices", n);
		// The second open adds the new notice, bringing the count from 3 to 4 without duplicates,
		// and moves the kept time forward to it.
		ActivityMessageCenter a = openCenter();
		assertEquals("新的公告内容", text(a, R.id.tv_notify));
		assertEquals(4, new NoticeDao(a).getAll().size());
		assertEquals(1700400000L, WTApp.GetInstance().getLatestNotieCenterCreatedTime());
	}

	@Test
	public void failedFetchShowsTheStoredNotices() {
		NoticeBean stored = new NoticeBean();
		stored.setId(9);
		stored.setNotice_type(2);
		stored.setContent("已保存的系统消息");
		new NoticeDao(WTApp.GetInstance()).addNotice(stored);
		// With the server stopped the fetch fails, and the center falls back to the notice already
		// stored.
		server.stop();
		ActivityMessageCenter a = openCenter();
		assertEquals("已保存的系统消息", text(a, R.id.tv_systemmessage));
	}

	@Test
	public void systemMessageWithADetailPageOpensIt() {
		ActivityMessageCenter center = openCenter();
		center.findViewById(R.id.rl_systemmessage).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals(ActivitySystemMessage.class.getName(), next.getComponent().getClassName());
		ActivitySystemMessage list = Robolectric.buildActivity(ActivitySystemMessage.class, next).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_sysmsg);
		// Rows are newest first: 0 the Suzhou fair (an announcement), 1 the system message, 2 welcome.
		assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.rl_msg_body).getVisibility());
		shadowOf(lv).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ActivityMessageDetail.class.getName(), detail.getComponent().getClassName());
		// The detail URL is built from the server's address and the notice's id, 2.
		assertEquals(server.url() + "/api3/notice_page.php?id=2", detail.getStringExtra("notice_url"));
	}

	@Test
	public void announcementWithoutADetailPageOpensNothing() {
		ActivityMessageCenter center = openCenter();
		center.findViewById(R.id.rl_announcement).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		ActivityAnnouncement list = Robolectric.buildActivity(ActivityAnnouncement.class, next).setup().get();
		// Clicking row 2 must start no activity.
		shadowOf((ListView) list.findViewById(R.id.lv_announcement)).performItemClick(2);
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void detailShowsTheNoticePageTheServerServes() throws Exception {
		String url = server.url() + "/api3/notice_page.php?id=3";
		Intent i = new Intent(WTApp.GetInstance(), ActivityMessageDetail.class).putExtra("notice_url", url);
		ActivityMessageDetail a = Robolectric.buildActivity(ActivityMessageDetail.class, i).setup().get();
		assertEquals(url, shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_notice)).getLastLoadedUrl());
		// The page is also fetched directly to check what the server serves. The \A delimiter
		// makes Scanner return the whole stream as one token, and try-with-resources closes the
		// stream.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("苏州国际博览中心"));
		}
	}
}
