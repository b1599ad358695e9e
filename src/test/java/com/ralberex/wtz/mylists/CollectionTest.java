/*
 * Opens the saved-jobs screen of user 2 and checks that the newest saved job comes first with its
 * name and company. Clicking that row must open the job detail with job id 21 set on the
 * application object; position 1 is the first row after the pull header.
 */
package com.ralberex.wtz.mylists;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.ui.activity.mycollection.ActivityCollection;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionTest extends AppTest {
	@Test
	public void savedJobsNewestFirstOpenTheJob() {
		login(2);
		ActivityCollection a = Robolectric.buildActivity(ActivityCollection.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_joblist)).getRefreshableView();
		waitFor(() -> list.getCount() == 3);
		assertEquals("客服专员", ApplyTabTest.text(list, 1, R.id.tv_job_name));
		assertEquals("吴中商贸有限公司", ApplyTabTest.text(list, 1, R.id.tv_company_name));
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityJobDetail2.class.getName(), next.getComponent().getClassName());
		assertEquals(21, WTApp.GetInstance().getJobId());
	}
}
