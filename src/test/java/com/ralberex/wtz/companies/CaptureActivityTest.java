/*
 * Feeds the scanner screen synthetic camera frames and checks what it does with the decoded text.
 * A company link opens the enterprise detail screen and sets the enterprise id from the URL, other
 * text is shown in the status view, and a frame with no code reports failure.
 */
package com.ralberex.wtz.companies;

import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.barcode.CaptureActivity;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CaptureActivityTest extends AppTest {

	/**
	 * JUnit makes a new test instance for each test, so each test gets a freshly built scanner.
	 */
	CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();

	/** Hands the camera a preview frame (NV21) showing the text as a QR code, or a blank one for null. */
	void frame(String text) throws Exception {
		// The activity's private camera field is read by reflection to reach the shadow camera and
		// its preview size.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds a full-size luminance plane followed by a half-size chroma plane, so a
		// 640x480 preview needs 640*480*3/2 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, (byte) 255);
		if (text != null) {
			// The code is drawn 10 pixels in from the top-left, so side leaves a 10-pixel margin
			// at both ends of the shorter edge; at 640x480, side is 460 and the code spans pixels
			// 10 to 469.
			int side = Math.min(size.width, size.height) - 20;
			BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (qr.get(x, y)) {
						// Dark modules set their luminance byte to 0 on the 255 background; only
						// the luminance plane is written.
						nv21[(y + 10) * size.width + x + 10] = 0;
					}
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(nv21);
	}

	String status() {
		return ((TextView) scanner.findViewById(R.id.status_view)).getText().toString();
	}

	@Test
	public void aCompanyCodeOpensThatCompany() throws Exception {
		frame("http://example.com/enterprise.php?enterprise_id=2");
		assertEquals(ActivityEnterpriseDetail.class.getName(),
				shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, WTApp.GetInstance().getEnterpriseId());
	}

	@Test
	public void otherTextIsShown() throws Exception {
		frame("欢迎光临");
		assertEquals("欢迎光临", status());
		assertNull(shadowOf(scanner).getNextStartedActivity());
	}

	@Test
	public void aFrameWithoutACodeReportsFailure() throws Exception {
		frame(null);
		assertEquals("未发现二维码", status());
	}
}
