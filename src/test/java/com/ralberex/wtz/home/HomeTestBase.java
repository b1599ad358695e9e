package com.ralberex.wtz.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.location.LocationClient;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterTabFragment;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does (splash with a fix, past the guide) and lands on the launcher. */
public abstract class HomeTestBase extends AppTest {
	protected static final double[] SUZHOU = {31.2990, 120.5853}, NANJING = {32.06, 118.79}, WUXI = {31.49, 120.31};

	protected ActivityController<WTZLauncher> launch(double[] at) {
		LocationClient.setFix(at[0], at[1]);
		return Robolectric.buildActivity(WTZLauncher.class, fromSplash()).setup();
	}

	/** Waits until no request is at work and the server has had no new one for half a second. */
	protected void settle() {
		final int[] seen = {-1};
		final long[] since = {0};
		waitFor(() -> {
			if (server.requests.size() != seen[0]) {
				seen[0] = server.requests.size();
				since[0] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - since[0] > 500 && requestsDone();
		});
		waitFor(() -> true); // delivers what the last answers posted
	}

	/** The view of the launcher's tab at this footer position. */
	protected static View tab(WTZLauncher launcher, int position) {
		ViewPager pager = (ViewPager) launcher.findViewById(R.id.view_pager);
		return ((AdapterTabFragment) pager.getAdapter()).getItem(position).getView();
	}

	/** The class of the screen the launcher opened last. */
	protected static String opened(WTZLauncher launcher) {
		return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
	}
}
