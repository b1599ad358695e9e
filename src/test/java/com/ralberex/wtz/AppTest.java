package com.ralberex.wtz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralberex.wtz.db.location.bean.CityDistrictBean;
import com.ralberex.wtz.db.location.bean.HotCityBean;
import com.ralberex.wtz.db.location.dao.CityDistrictDao;
import com.ralberex.wtz.db.location.dao.HotCityDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.server.StubServer;
import com.ralberex.wtz.ui.activity.defaul.ActivityLogo;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the activity starts another, and takes that intent. */
	protected static Intent started(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** A later launch (past the first launch's guide): the intent the splash opens once it has located. */
	protected static Intent fromSplash() {
		RuntimeEnvironment.getApplication().getSharedPreferences("wtjob", Context.MODE_PRIVATE).edit()
				.putString("isFirstInstalled", "1").commit();
		return started(Robolectric.buildActivity(ActivityLogo.class).setup().get());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** How often the server was asked for this path. */
	protected int count(String path) {
		int n = 0;
		for (String p : server.requests.toArray(new String[0])) {
			if (p.equals(path)) {
				n++;
			}
		}
		return n;
	}

	/** Waits for the verification code the server sent to this phone, and returns it. */
	protected String sentCode(String phone) {
		waitFor(() -> server.find("verify_codes", "phone", phone) != null);
		return server.find("verify_codes", "phone", phone).get("code").getAsString();
	}

	/** The local tables of hot cities and their districts, filled from the server's cities as the start fills them. */
	protected void seedCities() {
		for (JsonElement e : server.table("cities")) {
			JsonObject c = e.getAsJsonObject();
			HotCityBean city = new HotCityBean();
			city.setCityId(c.get("id").getAsLong());
			city.setName(c.get("name").getAsString());
			new HotCityDao(WTApp.GetInstance()).addCity(city);
			for (JsonElement d : c.getAsJsonArray("districts")) {
				CityDistrictBean district = new CityDistrictBean();
				district.setCityId(city.getCityId());
				district.setCityName(city.getName());
				district.setdId(d.getAsJsonObject().get("id").getAsLong());
				district.setdName(d.getAsJsonObject().get("name").getAsString());
				new CityDistrictDao(WTApp.GetInstance()).addDistrict(district);
			}
		}
	}

	/** Types the phone and password into a new login screen and taps its login button. */
	protected static ActivityLogin loginOnScreen(String phone, String pwd) {
		ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) a.findViewById(R.id.et_phone)).setText(phone);
		((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
		a.findViewById(R.id.btn_login).performClick();
		return a;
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
