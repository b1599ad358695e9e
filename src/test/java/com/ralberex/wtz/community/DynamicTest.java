package com.ralberex.wtz.community;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
	/** The list of a page of the tab screen (the pager's page view that holds it). */
	private static ListView list(ActivityDynamicTab a, int page) {
		View pager = a.findViewById(R.id.vPager);
		return ((PullToRefreshListView) ((android.view.ViewGroup) pager).getChildAt(page).findViewById(R.id.lv_dynamic))
				.getRefreshableView();
	}

	@Test
	public void myPostsRepliesAndSavedPostsClearTheirCounts() {
		String session = login(1);
		LocMessage counts = new LocMessage();
		counts.setPost_forum_count(2);
		counts.setCollect_horde_count(1);
		WTApp.GetInstance().locMessage = counts;
		ActivityDynamicTab a = Robolectric.buildActivity(ActivityDynamicTab.class).setup().get();
		assertEquals("2", ((TextView) a.findViewById(R.id.tv_aboutme_num)).getText().toString());
		waitFor(() -> list(a, 0).getCount() == 3);
		TextView subject = (TextView) list(a, 0).getAdapter().getView(1, null, list(a, 0)).findViewById(R.id.tv_content);
		assertEquals("押金不退怎么办", subject.getText().toString());
		a.findViewById(R.id.tv_delete).performClick();
		assertEquals("取消", ((TextView) a.findViewById(R.id.tv_delete)).getText().toString());
		a.findViewById(R.id.tv_delete).performClick();

		a.findViewById(R.id.tv_aboutme).performClick();
		waitFor(() -> list(a, 1).getCount() == 3);
		assertEquals(View.GONE, a.findViewById(R.id.tv_aboutme_num).getVisibility());
		assertEquals(0, counts.getPost_forum_count());
		assertTrue(WTApp.GetInstance().getLatestCommentCreatedTime() > 0);
		View reply = list(a, 1).getAdapter().getView(1, null, list(a, 1));
		assertEquals("押金属于违法收取，可以向劳动监察部门投诉要求退还。",
				((TextView) reply.findViewById(R.id.tv_comment)).getText().toString());
		reply.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityLegalAidDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(server.url() + "/api3/post.php?tid=6&session=" + session, detail.getStringExtra("notice_url"));

		a.findViewById(R.id.tv_mycollection).performClick();
		waitFor(() -> counts.getCollect_horde_count() == 0);
		assertEquals(View.GONE, a.findViewById(R.id.iv_mycollection).getVisibility());
	}

	@Test
	public void withoutSessionTheServerRefusesAndTheScreenSaysSo() {
		Robolectric.buildActivity(ActivityDynamicTab.class).setup();
		waitForToast("请先登录");
	}
}
