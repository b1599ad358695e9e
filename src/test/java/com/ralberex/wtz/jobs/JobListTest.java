/*
 * Opens the job list with a keyword and pulls from the end until the server has no more pages. It
 * then lays out the list and clicks a row, checking that the job detail screen opens for the job
 * that row shows.
 */
package com.ralberex.wtz.jobs;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobListTest extends JobsTestBase {

	/** A keyword list near the chosen city, pulled page by page to the last; a row opens its job. */
	@Test
	public void keywordListPagesToTheLastAndOpensAJob() {
		option.setKeyword("员");
		ActivityJobList activity = Robolectric.buildActivity(ActivityJobList.class).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) activity.findViewById(R.id.lv_joblist);
		ListView list = lv.getRefreshableView();
		// The first page holds ten jobs, counted with one extra adapter item.
		waitFor(() -> list.getAdapter().getCount() == 1 + 10);

		lv.releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		// 14 jobs hold "员"; the two in Shanghai are not near Suzhou
		waitFor(() -> list.getAdapter().getCount() == 1 + 12);
		// Once all twelve nearby jobs are listed, one more pull only shows the last-page toast.
		lv.releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals("已加载到最后一页，无更多数据！", ShadowToast.getTextOfLatestToast());

		// Measuring and laying out the list creates the row views that getChildAt needs.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		android.view.View row = list.getChildAt(1);
		String name = ((TextView) row.findViewById(R.id.tv_job_name)).getText().toString();
		assertTrue(name, name.contains("员"));
		list.performItemClick(row, 1, 0);
		assertEquals(ActivityJobDetail2.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The click stores the job's id on the app; that job's name on the server must equal the
		// name shown in the row.
		assertEquals(name, server.find("jobs", "id", app.getJobId()).get("name").getAsString());
	}
}
