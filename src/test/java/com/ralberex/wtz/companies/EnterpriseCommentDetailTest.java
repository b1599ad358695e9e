/*
 * Opens the comment list of enterprise 1 with rank 4.0 and pulls from the end until the last page.
 * It checks the shown rank, the rows after each page, and that the pull past the last page sends
 * no request.
 */
package com.ralberex.wtz.companies;

import android.content.Intent;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.company.ActivityEnterPriseCommentDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class EnterpriseCommentDetailTest extends AppTest {

	@Test
	public void commentsComePageByPageUntilTheLast() {
		Intent i = new Intent(WTApp.GetInstance(), ActivityEnterPriseCommentDetail.class);
		i.putExtra("enterpriseId", 1);
		i.putExtra("rank", 4.0f);
		final ActivityEnterPriseCommentDetail a = Robolectric.buildActivity(ActivityEnterPriseCommentDetail.class, i).setup().get();
		assertEquals("4.0分", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
		waitFor(() -> EnterpriseDetailTest.rows(a, R.id.lv_comment) == 5);

		PullToRefreshScrollView sv = (PullToRefreshScrollView) a.findViewById(R.id.sv1);
		// The second page adds two rows, 5 to 7.
		sv.releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> EnterpriseDetailTest.rows(a, R.id.lv_comment) == 7);

		sv.releaseToRefresh(PullToRefreshBase.Mode.PULL_FROM_END);
		// Only two get_rank requests were sent, for the first and second pages; the third pull
		// ends with the last-page toast instead.
		assertEquals("已加载到最后一页，无更多数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("/api3/get_rank.php"));
	}
}
