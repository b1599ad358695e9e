/*
 * Reads QR codes from the camera preview. onResume opens the camera and registers this activity
 * for preview frames, and onPause stops and releases the camera. The preview starts only when both
 * the camera and the surface exist, so whichever of onResume or surfaceCreated comes second calls
 * startPreview. onPreviewFrame decodes each frame with zxing. A miss shows a status and waits for
 * the next frame; a hit sets decoded, which makes later frames return at once, and then routes the
 * text.
 */
package com.ralberex.wtz.barcode;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralberex.wtz.R;
import com.ralberex.wtz.barcode.icamera.ICaptureActivity;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseDetail;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The scanner: the camera's preview frames are decoded with zxing until one holds a code. A code
 * whose text carries "enterprise_id=<id>" opens that company; any other text is shown.
 */
public class CaptureActivity extends ActivityBase implements ICaptureActivity,
		SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * At most nine digits, so Integer.parseInt cannot overflow: 999999999 still fits in an int.
	 * For example, "a?enterprise_id=123&b" gives 123.
	 */
	private static final Pattern ENTERPRISE_ID = Pattern.compile("enterprise_id=(\\d{1,9})");

	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Tracks surfaceCreated and surfaceDestroyed, so onResume knows whether the preview can start
	 * right away.
	 */
	private boolean hasSurface;
	/**
	 * Set after the first successful decode and never cleared in this class, so a single scan
	 * triggers only one navigation.
	 */
	private boolean decoded;
	private TextView statusView;
	/**
	 * A single reader is reused for every frame and reset after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode);
		statusView = (TextView) findViewById(R.id.status_view);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			onCaptureFailed("无法打开相机");
			return;
		}
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// camera is null here when Camera.open failed in onResume.
		if (camera != null) {
			// The callback is cleared before release, so no frame is delivered to a camera that
			// has already been released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			onCaptureFailed("无法打开相机");
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	/** A preview frame (NV21: its first width*height bytes are the luminance) is decoded here. */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (decoded) {
			return;
		}
		// The size is read on every frame. The source covers the whole frame, from offset 0,0 at
		// full width and height, and false leaves it unmirrored.
		Camera.Size size = cam.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			onCaptureFailed("未发现二维码");
			return;
		} catch (ReaderException e) {
			onCaptureFailed("二维码无法识别");
			return;
		} finally {
			// The reset sits in finally, so the reader's state is cleared between frames on
			// success and on failure alike.
			reader.reset();
		}
		decoded = true;
		String text = result.getText();
		Matcher m = ENTERPRISE_ID.matcher(text);
		// find is used rather than matches, so the id can sit anywhere in the text, such as inside
		// a URL query.
		if (m.find()) {
			onGetEnterPriseID(Integer.parseInt(m.group(1)));
		} else {
			onGetRawMsg(text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCaptureFailed(String s) {
		statusView.setText(s);
	}

	@Override
	public void onGetRawMsg(String s) {
		statusView.setText(s);
		Util.Tip(this, s);
	}

	@Override
	public void onGetEnterPriseID(int entId) {
		// The id goes into the shared application state before the company screen starts.
		WTApp.GetInstance().setEnterpriseId(entId);
		startA(ActivityEnterpriseDetail.class, true, true);
	}
}
