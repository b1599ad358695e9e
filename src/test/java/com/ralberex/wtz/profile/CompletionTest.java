package com.ralberex.wtz.profile;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.resume.IResumeService;
import com.ralberex.wtz.http.resume.ResumeService;
import com.ralberex.wtz.http.resume.bean.ResumeCompleteBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * get_completion.php through the app's ResumeService (ActivityResumeMain, which shows it, opens screens not yet in
 * the build).
 */
public class CompletionTest extends AppTest {
	private final Object[] reply = new Object[1];

	private Object completion() {
		reply[0] = null;
		ResumeService service = new ResumeService();
		service.setiResumeService(new IResumeService() {
			public void onResumeSuccess(ResumeCompleteBean bean) {
				reply[0] = bean;
			}

			public void onResumeFail(String reason) {
				reply[0] = reason;
			}
		});
		service.onGetResumeComple(WTApp.GetInstance().getSession());
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	@Test
	public void completionFollowsWhatTheUserFilledIn() {
		login(1);
		ResumeCompleteBean before = (ResumeCompleteBean) completion();
		server.find("users", "id", 1).addProperty("email", "a@b.cn");
		server.find("users", "id", 1).addProperty("self_description", "勤快");
		ResumeCompleteBean after = (ResumeCompleteBean) completion();
		assertEquals(1 / 15.0, after.getResumeComplete().getBasic() - before.getResumeComplete().getBasic(), 1e-9);
		assertEquals(0.25, after.getResumeComplete().getDetail() - before.getResumeComplete().getDetail(), 1e-9);
	}

	@Test
	public void loggedOutGetsTheServersRefusal() {
		WTApp.GetInstance().GetLocalGlobalData().setSession("nobody");
		assertEquals("未登录", completion());
	}
}
