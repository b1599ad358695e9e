package com.ralberex.wtz.accounts;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.http.session.ISessionService;
import com.ralberex.wtz.http.session.SessionCheckBean;
import com.ralberex.wtz.http.session.SessionCheckService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AccountBaseTest extends AppTest {
	@Test
	public void profileFillsTheBean() {
		loginWithProfile(1);
		UserCenterResult u = LocalGlobalData.getBean().getResult();
		assertEquals("13800000001", u.getUserName());
		assertEquals("1", u.getJobHunting());
		assertEquals(4, u.getIntentions().length);
		assertEquals(1, u.getIntentions()[2].getIsChoice()); // 301 is chosen
		assertEquals(0, u.getIntentions()[0].getIsChoice());
		assertEquals(0, u.getEducation()[0].getIsChoice());
	}

	@Test
	public void sessionCheckKnowsOnlyIssuedSessions() {
		final int[] status = {-1, -1};
		check("nosuchsession", status, 0);
		check(login(1), status, 1);
		waitFor(() -> status[0] != -1 && status[1] != -1);
		assertEquals(0, status[0]);
		assertEquals(1, status[1]);
	}

	private void check(String session, final int[] status, final int slot) {
		SessionCheckService s = new SessionCheckService();
		s.setiSessionService(new ISessionService() {
			@Override
			public void onSessionCheck(SessionCheckBean bean) {
				status[slot] = bean.getStatus();
			}

			@Override
			public void onSessionCheckFail(String msg) {
			}
		});
		s.onSessionCheck(session);
	}
}
