/*
 * Runs the launcher's fourth page, index 3, in Robolectric against the test server and checks what
 * it shows and opens for a guest and for a logged-in user. Several tests first wait until app-wide
 * state is set (WTApp's unreadReply or locMessage, and LocalGlobalData's bean). They then pause
 * and resume the launcher controller so the page reads that state again before the asserts. One
 * test instead builds the launcher while holding the server object's lock and asserts with no
 * resume at all. The last test checks that the FAQ table is seeded once and that the hint dialog
 * stays away after it is confirmed.
 */
package com.ralberex.wtz.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.chief.ChiefDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.dynamic.ActivityDynamicTab;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidAdd;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;
import com.ralberex.wtz.ui.activity.myapply.ActivityApplyTab;
import com.ralberex.wtz.ui.activity.mycollection.ActivityCollection;
import com.ralberex.wtz.ui.activity.myrecipt.ActivityRecipt;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeMain;
import com.ralberex.wtz.ui.activity.resume.ActivityResumePreview;
import com.ralberex.wtz.ui.activity.setting.ActivitySetting;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 5: the "me" tab. */
public class MeTabTest extends HomeTestBase {

	/** The badge BadgeView put beside the unread-replies view. */
	private static TextView badge(View me) {
		// The badge is found by position, not by id: it is taken to be the last child of the
		// unread-reply view's parent. Adding another view after it in that parent would make this
		// return the wrong view or fail the cast.
		ViewGroup parent = (ViewGroup) me.findViewById(R.id.tv_recept_reply).getParent();
		return (TextView) parent.getChildAt(parent.getChildCount() - 1);
	}

	@Test
	public void loggedOutEveryRowOpensTheLogin() {
		WTZLauncher launcher = launch(SUZHOU).get();
		View me = tab(launcher, 3);
		// Every click must open the login screen on its own, since the assert runs after each row
		// and not only after the first.
		for (int id : new int[] {R.id.tr0, R.id.tr3, R.id.ibtn_resume, R.id.tr_dynamic}) {
			me.findViewById(id).performClick();
			assertEquals(ActivityLogin.class.getName(), opened(launcher));
		}
		// After all the clicks the name field still shows the logged-out prompt, so none of the
		// rows logged anyone in.
		assertEquals("点击登录", text(me, R.id.tv_name));
	}

	@Test
	public void loggedInShowsTheProfileAndTheRowsOpenTheirScreens() {
		// The login comes before the launch so that the launcher starts with user 1's session; the
		// profile values asserted below are the server's data for that user.
		login(1);
		WTZLauncher launcher = launch(SUZHOU).get();
		View me = tab(launcher, 3);
		// The profile arrives asynchronously, so the other fields are read only once the name has
		// been filled.
		waitFor(() -> text(me, R.id.tv_name).equals("张三"));
		assertEquals("13800000001", text(me, R.id.tv_phone));
		assertEquals("状态：离职", text(me, R.id.tv_state));
		assertEquals("销售代表", text(me, R.id.tv_intent));
		// The two arrays are parallel: the row at index i must open the class at the same index in
		// screens. Adding a row needs its screen at the same position.
		int[] rows = {R.id.tr0, R.id.tr1, R.id.tr3, R.id.ibtn_resume, R.id.tv_resume_preview, R.id.tr_dynamic};
		Class<?>[] screens = {ActivityApplyTab.class, ActivityCollection.class, ActivitySetting.class,
				ActivityResumeMain.class, ActivityResumePreview.class, ActivityDynamicTab.class};
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), opened(launcher));
		}
	}

	/** The badge shows the count that location.php answers after the view was built. */
	@Test
	public void badgeShowsUnreadRepliesUntilTheInvitationsAreOpened() {
		JsonObject apply = new JsonObject();
		apply.addProperty("user_id", 1);
		apply.addProperty("unread", 1);
		// A single unread application for user 1 is what makes the expected count 1.
		server.insert("applications", apply);
		login(1);
		ActivityController<WTZLauncher> c = launch(SUZHOU);
		View me = tab(c.get(), 3);
		// Both values come from background answers, and the resume below reads them, so it has to
		// wait for both.
		waitFor(() -> WTApp.GetInstance().unreadReply == 1 && LocalGlobalData.getBean() != null);
		// The count arrives after the view was built, so only this resume puts it on the badge.
		c.pause().resume();
		assertEquals(View.VISIBLE, badge(me).getVisibility());
		assertEquals("1", badge(me).getText().toString());
		// tr2 opens the receipt screen; the next resume then hides the badge, which shows that
		// opening it clears the unread count.
		me.findViewById(R.id.tr2).performClick();
		assertEquals(ActivityRecipt.class.getName(), opened(c.get()));
		c.pause().resume();
		assertEquals(View.GONE, badge(me).getVisibility());
	}

	/** A reply to the user's post shows in the post count (user_info.php's post_count); logging out hides it. */
	@Test
	public void myPostsShowsTheCountAfterAPostAndAReply() {
		login(2);
		// setup() runs the whole create-to-resume lifecycle, so the form is live before its fields
		// are filled.
		Activity add = Robolectric.buildActivity(ActivityLegalAidAdd.class, new Intent().putExtra("fid", 2)).setup().get();
		((EditText) add.findViewById(R.id.et_text)).setText("加班费");
		((EditText) add.findViewById(R.id.edt_context)).setText("周末加班怎么算？");
		add.findViewById(R.id.btn_submit).performClick();
		// The add screen finishes once its submit is done, so the thread row exists before
		// server.find looks it up by subject below.
		waitFor(add::isFinishing);
		// The URL points at the new thread by its stored id, and the session parameter is filled
		// with the value login(1) returns, so the reply is sent as user 1.
		String url = server.url() + "/api3/post.php?tid=" + server.find("forum_threads", "subject", "加班费").get("id")
				+ "&session=" + login(1);
		Activity post = Robolectric.buildActivity(ActivityLegalAidDetail.class, new Intent().putExtra("notice_url", url)
				.putExtra("fid", 2)).setup().get();
		((EditText) post.findViewById(R.id.edt_comment)).setText("按两倍算");
		post.findViewById(R.id.btn_comment).performClick();
		// The toast wait keeps the next login from taking effect before the reply has been stored.
		waitForToast("回复成功");
		// Switching back to user 2, the author of the thread, makes the count on the launched tab
		// that user's own.
		login(2);
		ActivityController<WTZLauncher> c = launch(SUZHOU);
		View me = tab(c.get(), 3);
		waitFor(() -> WTApp.GetInstance().locMessage != null && LocalGlobalData.getBean() != null);
		c.pause().resume();
		assertEquals("1", text(me, R.id.tv_postcount));
		// Clicking tr1 on a separate settings screen logs out; the resume after it is what hides
		// the post-count row.
		Robolectric.buildActivity(ActivitySetting.class).setup().get().findViewById(R.id.tr1).performClick();
		c.pause().resume();
		assertEquals(View.GONE, me.findViewById(R.id.rl_postcount).getVisibility());
	}

	/** The badge and the red dots show location.php's counts on the first screen, not only after a resume. */
	@Test
	public void countsShowOnTheFirstScreen() {
		JsonObject apply = new JsonObject();
		apply.addProperty("user_id", 1);
		apply.addProperty("unread", 1);
		server.insert("applications", apply);
		login(1);
		// The location fix and the splash intent make the launcher start the way it does after the
		// splash screen.
		LocationClient.setFix(SUZHOU[0], SUZHOU[1]);
		Intent toLauncher = fromSplash();
		WTZLauncher launcher;
		// The wait below only starts after the lock is released, so location.php can only answer
		// once the tabs exist.
		synchronized (server) { // the server's tables held: location.php answers once the tabs are up
			launcher = Robolectric.buildActivity(WTZLauncher.class, toLauncher).setup().get();
		}
		waitFor(() -> WTApp.GetInstance().unreadReply == 1);
		// No pause or resume happens in this test, so the badge must have been updated by the
		// answer alone.
		assertEquals("1", badge(tab(launcher, 3)).getText().toString());
		assertEquals(View.VISIBLE, badge(tab(launcher, 3)).getVisibility());
		// Tab 2's two red dots must also be visible from the same answer.
		assertEquals(View.VISIBLE, tab(launcher, 2).findViewById(R.id.iv_legal_point).getVisibility());
		assertEquals(View.VISIBLE, tab(launcher, 2).findViewById(R.id.iv_tribal_point).getVisibility());
	}

	@Test
	public void faqSeededOnceAndHintShownUntilConfirmed() {
		WTZLauncher launcher = launch(SUZHOU).get();
		// The first launch seeds the FAQ table with ten rows.
		assertEquals(10, new ChiefDao(launcher).getAll().size());
		((ViewPager) launcher.findViewById(R.id.view_pager)).setCurrentItem(3);
		// Turning to page 3 opens the hint dialog, taken here as the latest dialog.
		Dialog hint = ShadowDialog.getLatestDialog();
		hint.findViewById(R.id.btn_sure).performClick();
		// Confirming the hint clears the stored hint flag.
		assertFalse(WTApp.GetInstance().getUserCenterHintState());
		WTZLauncher again = launch(SUZHOU).get();
		((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(3);
		// On the second launch the latest dialog has no hint text view, so the hint is not shown
		// again.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_recept_hint));
		// Ten rows still, not twenty, so the second launch did not seed the table again.
		assertEquals(10, new ChiefDao(launcher).getAll().size());
	}
}
