/*
 * Checks the profile photo flow of the basic-information screen. A camera capture must be uploaded
 * and become the poster URL, and a cancelled pick must send no update. The first test plays the
 * camera itself: it writes a small JPEG to the output Uri taken from the capture intent and
 * returns RESULT_OK. It then waits for the local bean's poster, and compares it with the server
 * row and with the bytes served at that URL. The second test returns RESULT_CANCELED from the
 * album pick and drains the main looper before checking the request log.
 */
package com.ralberex.wtz.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.ui.activity.resume.ActivityResume2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends AppTest {
	@Test
	public void takenPictureIsUploadedAndShown() throws Exception {
		loginWithProfile(1);
		ActivityResume2 a = Robolectric.buildActivity(ActivityResume2.class).setup().get();
		a.findViewById(R.id.tv_takephoto).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera writes its picture where it was asked to.
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// An 8×8 bitmap compressed at quality 90 gives real JPEG bytes, kept in jpeg so the
		// download can be compared with them byte for byte.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			f.write(jpeg.toByteArray());
		}
		// The result carries no data intent, so the screen must read the picture from the file
		// written above.
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);

		// The poster stays empty until the upload's response has been handled, which makes it the
		// signal that the upload is done.
		waitFor(() -> !LocalGlobalData.getBean().getResult().getPoster().isEmpty());
		String url = LocalGlobalData.getBean().getResult().getPoster();
		assertEquals(url, server.find("users", "id", 1).get("poster").getAsString());
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream served = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until read returns -1 at end of stream; the condition > 0 also ends the loop
			// on a zero-length read.
			for (int n; (n = in.read(buf)) > 0; ) {
				served.write(buf, 0, n);
			}
			assertArrayEquals(jpeg.toByteArray(), served.toByteArray());
		}
	}

	@Test
	public void cancelledCameraUploadsNothing() {
		loginWithProfile(1);
		ActivityResume2 a = Robolectric.buildActivity(ActivityResume2.class).setup().get();
		a.findViewById(R.id.tv_choosephoto).performClick();
		ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
		shadowOf(a).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
		// Running all queued main-thread work first means the request log is checked only after
		// anything the cancel posted has run.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(server.requests.contains("/api3/update_info.php"));
	}
}
