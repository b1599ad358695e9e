/*
 * Runs the app on Robolectric against a fresh StubServer, with LocationClient given coordinates in
 * Suzhou. Each pass idles the main looper and makes progress in one of three ways: it builds the
 * activity the front one started, taps through a visible guide, or sees new server requests. Any
 * progress resets the quiet timer. The run ends after QUIET_MS without progress or after LIMIT_MS,
 * then prints what it reached and saves the screen as a PNG.
 */
package com.ralberex.wtz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app as a device would, against stubs/server, with the device in Suzhou. It
 * launches the manifest's launcher activity, taps through the first launch's guide, follows the screens the
 * app opens until it settles, then prints the screen in front and writes its picture to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/**
	 * 1.5 s with no progress counts as settled; 20 s caps the whole run either way.
	 */
	private static final long QUIET_MS = 1500, LIMIT_MS = 20000;

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer().start();
		try {
			WTApp.url = server.url();
			// Sets the position LocationClient reports to the app, latitude first.
			LocationClient.setFix(31.2990, 120.5853);
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity front = start(launch);
			long end = System.currentTimeMillis() + LIMIT_MS, quietSince = System.currentTimeMillis();
			int requests = 0;
			while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < QUIET_MS) {
				shadowOf(Looper.getMainLooper()).idle();
				Intent next = shadowOf(front).getNextStartedActivity();
				if (next != null) {
					front = start(next);
				} else if (!tapThroughGuide(front) && requests == server.requests.size()) {
					Thread.sleep(50);
					continue;
				}
				// Keeps the request count this pass saw, so the next pass can tell whether the
				// server was asked again.
				requests = server.requests.size();
				quietSince = System.currentTimeMillis();
			}
			System.out.println("In front: " + front.getClass().getName());
			System.out.println("Server calls: " + server.requests);
			System.out.println("Chosen city: " + WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed().getCity_name());
			printTexts(front.getWindow().getDecorView(), "  ");
			File png = new File("target/launch.png");
			picture(front.getWindow().getDecorView(), png);
			System.out.println("Picture: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// Loads the class the intent names; asSubclass throws ClassCastException when it is not an
		// Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("Opens " + cls.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** On a visible guide pager: swipes to each page and taps the last, as a user does. */
	private static boolean tapThroughGuide(Activity front) {
		View v = front.findViewById(R.id.pager);
		if (!(v instanceof ViewPager) || v.getVisibility() != View.VISIBLE || ((ViewPager) v).getAdapter() == null) {
			return false;
		}
		ViewPager pager = (ViewPager) v;
		// Each page is shown in turn and the looper idled after it, so work posted on a page
		// change runs before the next swipe.
		int last = pager.getAdapter().getCount() - 1;
		for (int i = 0; i <= last; i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Guide: " + (last + 1) + " pages, taps the last");
		// The last page is found by a tag equal to its Integer index, so the guide's pages must be
		// tagged that way.
		pager.findViewWithTag(last).performClick();
		return true;
	}

	private static void printTexts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty EditText falls back to its hint, marked "(hint)"; other empty text views
			// print nothing.
			String text = t.getText().length() > 0 ? t.getText().toString()
					: v instanceof EditText && t.getHint() != null ? "(hint) " + t.getHint() : "";
			if (!text.isEmpty()) {
				System.out.println(indent + v.getClass().getSimpleName() + ": " + text);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	private static void picture(View root, File file) throws Exception {
		// The bitmap has the decor view's laid-out size, and the NATIVE graphics mode above lets
		// draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
