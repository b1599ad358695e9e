/*
 * Tests writing a company comment from the enterprise detail screen. open() builds the comment
 * screen for a company id and name, and write() sets stars and text and presses send. The full
 * test starts from detail, captures the comment screen's intent, builds it, checks the server's
 * company_comments row and hands the result back so detail reloads. The other tests cover the
 * login redirect with no session, the screen's own blank-text check and the server's refusal
 * without a session.
 */
package com.ralberex.wtz.companies;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseComment;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseDetail;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnterpriseCommentTest extends AppTest {

	static ActivityEnterpriseComment open(int id) {
		Intent i = new Intent(WTApp.GetInstance(), ActivityEnterpriseComment.class);
		i.putExtra("enterpriseId", id);
		i.putExtra("companyName", "吴中商贸有限公司");
		return Robolectric.buildActivity(ActivityEnterpriseComment.class, i).setup().get();
	}

	static void write(Activity a, float stars, String text) {
		((RatingBar) a.findViewById(R.id.rb_comment)).setRating(stars);
		((EditText) a.findViewById(R.id.edt_comment)).setText(text);
		a.findViewById(R.id.btn_comment).performClick();
	}

	@Test
	public void aCommentIsStoredAndTheCompanyReloadsWithIt() {
		login(1);
		ActivityEnterpriseDetail detail = EnterpriseDetailTest.open(4);
		assertEquals("暂无评论", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());

		detail.findViewById(R.id.iv_comment_add).performClick();
		// The start for a result may come after the click returns, so the test waits until it is
		// queued.
		waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals("吴中商贸有限公司", open.intent.getStringExtra("companyName"));
		final ActivityEnterpriseComment a = Robolectric.buildActivity(ActivityEnterpriseComment.class, open.intent).setup().get();
		write(a, 3.5f, "工作环境不错");
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		List<JsonObject> rows = server.select("company_comments", "company_id", 4);
		assertEquals(1, rows.size());
		// 3.5 stars are stored on the server as rank 3.
		assertEquals(3, rows.get(0).get("rank").getAsInt());
		assertEquals(1, rows.get(0).get("user_id").getAsInt());

		shadowOf(detail).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
		// After the result, detail reloads and shows the rank as 3.0 with one comment row.
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString().equals("3.0分"));
		assertEquals(1, EnterpriseDetailTest.rows(detail, R.id.lv_comment));
	}

	@Test
	public void withoutALoginTheCompanySendsTheUserToLogIn() {
		final ActivityEnterpriseDetail detail = EnterpriseDetailTest.open(4);
		detail.findViewById(R.id.iv_comment_add).performClick();
		assertEquals(ActivityLogin.class.getName(), started(detail).getComponent().getClassName());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请您先登录"));
	}

	@Test
	public void anEmptyTextIsRefusedByTheScreen() {
		login(1);
		ActivityEnterpriseComment a = open(4);
		// Spaces only count as empty: the screen shows its toast and sends no set_rank request.
		write(a, 4, "   ");
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests.contains("/api3/set_rank.php"));
	}

	@Test
	public void withoutASessionTheServerRefusesAndTheScreenStays() {
		final ActivityEnterpriseComment a = open(4);
		write(a, 4, "不错");
		waitForToast("请先登录");
		assertFalse(a.isFinishing());
		// The server's refusal leaves company 4 with no comment rows.
		assertEquals(0, server.select("company_comments", "company_id", 4).size());
	}
}
