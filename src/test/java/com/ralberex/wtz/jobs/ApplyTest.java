/*
 * Tests job applications made from the keyword list, where ticked rows are sent together, and from
 * the job detail screen. Results are checked in the test server's applications and collections
 * tables. openList opens the keyword list and lays it out so its rows exist as child views. tap
 * clicks by adapter position, and row reads the job bean behind a position. Tests for a logged-in
 * user call login(1) first; the guest tests skip it.
 */
package com.ralberex.wtz.jobs;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTest extends JobsTestBase {

	/** Two ticked rows of the list are applied for in one request and stored for the user. */
	@Test
	public void batchApplyStoresEachJob() {
		login(1);
		ListView lv = openList();
		// tv_select switches the list into selection mode, which the ticks below need.
		lv.getRootView().findViewById(R.id.tv_select).performClick();
		tap(lv, 1);
		tap(lv, 3);
		lv.getRootView().findViewById(R.id.btn_applyfor).performClick();
		waitForToast("一键申请成功");
		// Exactly two rows for user 1: both ticked jobs were stored, and no job was stored twice.
		assertEquals(2, server.select("applications", "user_id", 1).size());
		// The ids of the jobs behind the ticked positions must match the stored job_id values.
		assertNotNull(server.find("applications", "job_id", row(lv, 1).getId()));
		assertNotNull(server.find("applications", "job_id", row(lv, 3).getId()));
	}

	/** Without a session the server refuses, and the list says so rather than success. */
	@Test
	public void batchApplyRefusedWithoutSession() {
		// The count is taken before the attempt, so the check holds whatever applications were
		// already seeded.
		int before = server.select("applications", null, null).size();
		ListView lv = openList();
		lv.getRootView().findViewById(R.id.tv_select).performClick();
		tap(lv, 1);
		lv.getRootView().findViewById(R.id.btn_applyfor).performClick();
		waitForToast("请先登录");
		assertEquals(before, server.select("applications", null, null).size());
	}

	/** The detail shows the job, collects it and applies for it. */
	@Test
	public void detailShowsCollectsAndApplies() {
		login(1);
		// The job id set on the app decides which job the detail screen loads.
		app.setJobId(11);
		ActivityJobDetail2 screen = Robolectric.buildActivity(ActivityJobDetail2.class).setup().get();
		TextView name = (TextView) screen.findViewById(R.id.job_name);
		waitFor(() -> name.getText().toString().equals("厨师"));
		assertEquals("姑苏味道餐饮管理公司", ((TextView) screen.findViewById(R.id.job_company)).getText().toString());

		screen.findViewById(R.id.btn_collect).performClick();
		waitForToast("收藏成功");
		screen.findViewById(R.id.btn_applyfor).performClick();
		waitForToast("申请成功1个职位");
		// A second apply for the same job is answered as already applied, and only one application
		// row remains.
		screen.findViewById(R.id.btn_applyfor).performClick();
		waitForToast("已申请过该职位");
		assertEquals(11, server.select("collections", "user_id", 1).get(0).get("job_id").getAsInt());
		assertEquals(1, server.select("applications", "job_id", 11).size());
	}

	/** An apply that fails on its way is reported. */
	@Test
	public void detailReportsAFailedApply() {
		login(1);
		app.setJobId(11);
		// Every request to this path throws on the server side, so the apply fails and the screen
		// must show its network-failure toast.
		server.route("/api3/apply_job.php", r -> {
			throw new IllegalStateException("down");
		});
		ActivityJobDetail2 screen = Robolectric.buildActivity(ActivityJobDetail2.class).setup().get();
		screen.findViewById(R.id.btn_applyfor).performClick();
		waitForToast("网络连接失败，请稍后再试！");
	}

	/** A user who is not logged in is sent to log in, and nothing is sent. */
	@Test
	public void detailSendsGuestToLogin() {
		app.setJobId(11);
		ActivityJobDetail2 screen = Robolectric.buildActivity(ActivityJobDetail2.class).setup().get();
		screen.findViewById(R.id.btn_applyfor).performClick();
		// For a guest the apply button opens a dialog, and its OK button leads to the login
		// screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals("com.ralberex.wtz.ui.activity.users.ActivityLogin",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The request log has no apply_job.php entry, so nothing was sent for the guest.
		assertEquals(false, server.requests.contains("/api3/apply_job.php"));
	}

	private ListView openList() {
		option.setKeyword("员");
		ActivityJobList activity = Robolectric.buildActivity(ActivityJobList.class).setup().get();
		ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.lv_joblist)).getRefreshableView();
		// The first page loads asynchronously; the expected count is the ten jobs of a page plus
		// one more adapter item.
		waitFor(() -> lv.getAdapter().getCount() == 1 + 10);
		// A ListView has no child views until it is measured and laid out. Without this,
		// getChildAt in tap would return null.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 2000);
		return lv;
	}

	private static void tap(ListView lv, int position) {
		// This treats adapter position and child index as the same, which holds only while the
		// list is at the top.
		lv.performItemClick(lv.getChildAt(position), position, 0);
	}

	private static com.ralberex.wtz.http.joblist.bean.JobListInfo row(ListView lv, int position) {
		// The adapter items are the UI's JobListInfo, and getInfo returns the HTTP bean of the
		// same simple name, so both names are written in full.
		return ((com.ralberex.wtz.ui.activity.joblist.JobListInfo) lv.getAdapter().getItem(position)).getInfo();
	}
}
