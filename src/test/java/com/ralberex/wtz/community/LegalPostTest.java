/*
 * Covers the post detail screen, which loads the post URL in a WebView and sends replies, and the
 * new-post screen, which sends a title, text and an optional picture for the forum id it was
 * given. detail() builds the detail screen for thread 3 in forum 2 with any session string.
 * Replies are checked by counting the forum_posts rows of tid 3 on the server, which start at one.
 * New posts are checked through the started picker intent, the result handed back to the caller
 * and the stored thread row.
 */
package com.ralberex.wtz.community;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidAdd;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LegalPostTest extends AppTest {
	private ActivityLegalAidDetail detail(String session) {
		Intent i = new Intent().putExtra("notice_url", server.url() + "/api3/post.php?tid=3&session=" + session)
				.putExtra("fid", 2);
		return Robolectric.buildActivity(ActivityLegalAidDetail.class, i).setup().get();
	}

	@Test
	public void thePostShowsAndAReplyIsStored() {
		String session = login(1);
		ActivityLegalAidDetail a = detail(session);
		WebView page = (WebView) a.findViewById(R.id.webView);
		// The WebView must load exactly the notice_url it was given.
		assertEquals(server.url() + "/api3/post.php?tid=3&session=" + session, shadowOf(page).getLastLoadedUrl());
		EditText box = (EditText) a.findViewById(R.id.edt_comment);
		box.setText("谢谢律师");
		a.findViewById(R.id.btn_comment).performClick();
		// Two rows show the reply was stored; the emptied box shows the screen handled the answer.
		waitFor(() -> server.select("forum_posts", "tid", 3).size() == 2);
		waitFor(() -> box.getText().length() == 0);
		assertEquals("谢谢律师", server.select("forum_posts", "tid", 3).get(1).get("message").getAsString());
	}

	@Test
	public void aReplyWithAStaleSessionIsRefused() {
		ActivityLegalAidDetail a = detail("stale");
		((EditText) a.findViewById(R.id.edt_comment)).setText("谢谢");
		a.findViewById(R.id.btn_comment).performClick();
		waitForToast("请先登录");
		// The stale session leaves thread 3 with only its existing post.
		assertEquals(1, server.select("forum_posts", "tid", 3).size());
	}

	@Test
	public void aNewPostWithAPictureIsSentAndReportedAsAdded() throws Exception {
		login(1);
		Activity a = Robolectric.buildActivity(ActivityLegalAidAdd.class, new Intent().putExtra("fid", 11)).setup().get();
		((EditText) a.findViewById(R.id.et_text)).setText("宿舍");
		((EditText) a.findViewById(R.id.edt_context)).setText("宿舍几个人一间？");
		a.findViewById(R.id.iv_add).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picture is a content URI whose stream is registered on the shadow content resolver,
		// so the screen reads these bytes when it handles the pick result.
		Uri picture = Uri.parse("content://media/external/images/1");
		byte[] png = "\u0089PNG picture".getBytes("ISO-8859-1");
		shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_img1).getVisibility());

		a.findViewById(R.id.btn_submit).performClick();
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("add", shadowOf(a).getResultIntent().getStringExtra("type"));
		List<JsonObject> threads = server.select("forum_threads", "subject", "宿舍");
		// The thread is stored under forum 11 from the intent extra, with its one image.
		assertEquals(11, threads.get(0).get("fid").getAsInt());
		assertEquals(1, threads.get(0).getAsJsonArray("images").size());
	}

	@Test
	public void anEmptyTextIsRefused() {
		login(1);
		Activity a = Robolectric.buildActivity(ActivityLegalAidAdd.class, new Intent().putExtra("fid", 2)).setup().get();
		((EditText) a.findViewById(R.id.et_text)).setText("标题");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// With the text missing the screen stops before any request to the reply endpoint.
		assertTrue(!server.requests.contains("/api3/reply.php"));
	}
}
