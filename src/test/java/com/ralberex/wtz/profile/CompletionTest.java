/*
 * Checks the resume hub of user 1: the completion percentages it shows and its links to three
 * other screens. It also checks that a completion request with an unknown session gets the
 * server's refusal through the service's failure callback.
 */
package com.ralberex.wtz.profile;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.resume.IResumeService;
import com.ralberex.wtz.http.resume.ResumeService;
import com.ralberex.wtz.http.resume.bean.ResumeCompleteBean;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.activity.resume.ActivityResume2;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeMain;
import com.ralberex.wtz.ui.activity.salaryeva.ActivitySalaryEva;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CompletionTest extends AppTest {
	/** The completion is the server's count of what the user filled in, fetched again on each return. */
	@Test
	public void mainScreenShowsTheCompletionAgainOnReturn() {
		login(1);
		ActivityController<ActivityResumeMain> c = Robolectric.buildActivity(ActivityResumeMain.class).setup();
		waitFor(() -> !text(c.get(), R.id.tv_basicresume).isEmpty());
		String basic = text(c.get(), R.id.tv_basicresume);
		// Filling two more fields on the server and then pausing and resuming the screen must
		// trigger a refetch, so both percentages change.
		server.find("users", "id", 1).addProperty("email", "a@b.cn");
		server.find("users", "id", 1).addProperty("self_description", "勤快");
		c.pause().resume();
		waitFor(() -> !text(c.get(), R.id.tv_basicresume).equals(basic));
		assertEquals("67%", text(c.get(), R.id.tv_basicresume));
		assertEquals("75%", text(c.get(), R.id.tv_detailresume));
	}

	@Test
	public void rowsOpenTheBasicInformationSalaryEvaluationAndJobList() {
		login(1);
		ActivityResumeMain a = Robolectric.buildActivity(ActivityResumeMain.class).setup().get();
		int[] rows = {R.id.tr_usemessage, R.id.iv_cgz, R.id.iv_tjl};
		Class<?>[] screens = {ActivityResume2.class, ActivitySalaryEva.class, ActivityJobList.class};
		// Each click must start its own screen; reading the next started intent consumes it, so
		// the pairs are checked in order.
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void loggedOutGetsTheServersRefusal() {
		// The session is set directly, without logging in, so the server sees one it does not
		// know.
		WTApp.GetInstance().GetLocalGlobalData().setSession("nobody");
		// A one-element array lets the anonymous callback store its reply, and the wait covers the
		// asynchronous request.
		final String[] reply = new String[1];
		ResumeService service = new ResumeService();
		service.setiResumeService(new IResumeService() {
			public void onResumeSuccess(ResumeCompleteBean bean) {
				reply[0] = "ok";
			}

			public void onResumeFail(String reason) {
				reply[0] = reason;
			}
		});
		service.onGetResumeComple(WTApp.GetInstance().getSession());
		waitFor(() -> reply[0] != null);
		assertEquals("未登录", reply[0]);
	}
}
