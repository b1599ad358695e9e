/*
 * Checks the applications screen against the test server. Its pager holds a waiting page and an
 * answered page, each a pull-to-refresh list whose rows show job, industry and status and open the
 * job detail. Pulling up loads further pages until there are none, and without a session the
 * screen goes to login. Other list tests reuse the static helpers.
 */
package com.ralberex.wtz.mylists;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.ui.activity.myapply.ActivityApplyTab;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTabTest extends AppTest {
	/**
	 * Takes the page-th child of the pager and finds its list; this only locates the view, so the
	 * caller must wait for data itself.
	 */
	static PullToRefreshListView ptr(ActivityApplyTab a, int page) {
		return (PullToRefreshListView) ((ViewGroup) a.findViewById(R.id.vPager)).getChildAt(page).findViewById(R.id.lv_joblist);
	}

	/** The text of a view in a list's row (position 1 = the first row, after the pull header). */
	static String text(ListView list, int position, int id) {
		// A new row view is built from the adapter with no view to reuse, so the text does not
		// depend on what the list has laid out.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	@Test
	public void waitingAndAnsweredApplicationsOpenTheJob() {
		login(2);
		ActivityApplyTab a = Robolectric.buildActivity(ActivityApplyTab.class).setup().get();
		ListView wait = ptr(a, 0).getRefreshableView();
		waitFor(() -> wait.getCount() == 3 && ptr(a, 1).getRefreshableView().getCount() == 5);
		assertEquals("服务员", text(wait, 1, R.id.tv_name));
		assertEquals("生活服务", text(wait, 1, R.id.tv_industry));
		assertEquals("企业已查看", text(wait, 1, R.id.tv_status));
		assertEquals("申请中...", text(wait, 2, R.id.tv_status));
		ListView reply = ptr(a, 1).getRefreshableView();
		View full = reply.getAdapter().getView(1, null, reply);
		assertEquals(View.VISIBLE, full.findViewById(R.id.iv_status).getVisibility());
		assertEquals("再接再厉", text(reply, 4, R.id.tv_status));
		// The job id is checked on the application object, where the click is expected to put it.
		shadowOf(wait).performItemClick(2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityJobDetail2.class.getName(), next.getComponent().getClassName());
		assertEquals(1, WTApp.GetInstance().getJobId());
	}

	@Test
	public void pullingUpAppendsThePagesUntilTheLast() {
		login(2);
		// Nine more waiting applications of user 2, for jobs 2 to 10 with rising creation times,
		// push the list one row past the first page. The first pull from the end therefore appends
		// exactly one row (11 to 12), and the second only shows the last-page toast.
		for (int i = 0; i < 9; i++) {
			JsonObject row = new JsonObject();
			row.addProperty("user_id", 2);
			row.addProperty("job_id", 2 + i);
			row.addProperty("status", 0);
			row.addProperty("created_time", 1700000000 + i);
			server.insert("applications", row);
		}
		ActivityApplyTab a = Robolectric.buildActivity(ActivityApplyTab.class).setup().get();
		ListView wait = ptr(a, 0).getRefreshableView();
		waitFor(() -> wait.getCount() == 11);
		ptr(a, 0).releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> wait.getCount() == 12);
		assertEquals("电工", text(wait, 11, R.id.tv_name));
		ptr(a, 0).releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		waitForToast("已加载至最后一页，无更多数据！");
		assertEquals(12, wait.getCount());
	}

	@Test
	public void withoutSessionTheWaitingPageAsksToLogIn() {
		ActivityApplyTab a = Robolectric.buildActivity(ActivityApplyTab.class).setup().get();
		assertEquals(ActivityLogin.class.getName(), started(a).getComponent().getClassName());
	}
}
