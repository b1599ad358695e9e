package com.ralberex.wtz;

import android.os.Looper;

import com.baidu.location.LocationClient;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each test gets a fresh stubs/server, and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;

	@Before
	public void startServer() {
		server = new StubServer().start();
		WTApp.url = server.url();
		LocalGlobalData.setBean(null);
	}

	@After
	public void stopServer() {
		// An answer still on its way would run on the next test's main looper: wait until the app's
		// request threads (Retrofit's) are parked, then deliver what they posted.
		waitFor(AppTest::requestsDone);
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	/** The device's position is the stand-in's static state: no test leaves one for the next. */
	@After
	public void clearFix() {
		LocationClient.clearFix();
	}

	/** True when none of the app's request threads (Retrofit's) is at work. */
	protected static boolean requestsDone() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Retrofit-") && t.getState() == Thread.State.RUNNABLE) {
				return false;
			}
		}
		return true;
	}

	/** Runs the main looper until the condition holds (the app's network answers arrive on it). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** Logs the app in as the server's user with this id (the session is stored as the app stores it). */
	protected String login(int userId) {
		String session = server.newSession(userId);
		WTApp.GetInstance().GetLocalGlobalData().setSession(session);
		return session;
	}

	/** login(userId), then fills LocalGlobalData.bean from user_info.php through the app's UserCenterService. */
	protected String loginWithProfile(int userId) {
		String session = login(userId);
		UserCenterService service = new UserCenterService();
		service.setiUserCenterService(new IUserCenterService() {
			@Override
			public void onUserCenterFail(String msg) {
				throw new AssertionError(msg);
			}

			@Override
			public void onUserCenterOK(UserCenterBean bean) {
				LocalGlobalData.setBean(bean);
			}

			@Override
			public void onUserPosterOK(UserPosterBean bean) {
			}
		});
		service.onSessionCheck(session, 0, 0);
		waitFor(() -> LocalGlobalData.getBean() != null);
		return session;
	}
}
