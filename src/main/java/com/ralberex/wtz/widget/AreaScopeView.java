/*
 * A freehand drawing view. A touch down starts a path, each move extends it with a curve, and a
 * lift commits the stroke onto an off-screen bitmap. Each touch point is recorded, and the
 * listener hears of the first point and then receives the whole list. onDraw paints the committed
 * bitmap and then the live path on top, so finished and in-progress strokes both show. clear()
 * wipes the path, the bitmap and the points together.
 */
package com.ralberex.wtz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class AreaScopeView extends View {

	private int clr_bg;
	private int clr_fg; // 前景色
	private Paint paint;
	private Path path;
	private boolean isMoving;
	private float cur_x, cur_y;

	private Bitmap cachebBitmap;
	private Canvas cacheCanvas;

	public static interface OnDrawScopeListener {
		public void onDrawScopeStart(Point startPoint);

		public void onDrawScopeEnd(List<Point> polygonPoint);
	}

	private OnDrawScopeListener mOnDrawScopeListener = null;

	private List<Point> pointList = new ArrayList<Point>();

	public void setOnDrawScopeListener(OnDrawScopeListener listener) {
		this.mOnDrawScopeListener = listener;
	}

	public AreaScopeView(Context context) {
		this(context, null);
	}

	public AreaScopeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mOnDrawScopeListener = null;

		clr_fg = Color.rgb(109, 166, 20);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(clr_fg);

		path = new Path();

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// The cache is sized to the full display, not to the view. With ARGB_8888 at four bytes
		// per pixel, a 1080x1920 screen costs about 8.3 million bytes.
		cachebBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cachebBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(clr_bg);

		canvas.drawBitmap(cachebBitmap, 0, 0, null);

		canvas.drawPath(path, paint);

	}

	public void clear() {
		path.reset();
		// CLEAR mode sets every cached pixel to transparent, erasing committed strokes.
		cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		pointList.clear();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cur_x = x;
			cur_y = y;
			path.moveTo(cur_x, cur_y);
			isMoving = true;

			Point point = new Point(0, 0);
			point.set((int) cur_x, (int) cur_y);

			if (mOnDrawScopeListener != null) {
				mOnDrawScopeListener.onDrawScopeStart(point);
			}

			// pointList is only emptied by clear(), so points from several strokes pile up in the
			// same list.
			pointList.add(point);
			break;
		case MotionEvent.ACTION_MOVE:
			if (isMoving) {
				// The previous touch point is the control point and the new touch is the end
				// point, so the path follows each sampled position.
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;

				point = new Point(0, 0);
				point.set((int) cur_x, (int) cur_y);

				pointList.add(point);

			}
			break;
		case MotionEvent.ACTION_UP:
			// The stroke is copied onto the cache before the path is reset, so it stays visible
			// after the live path is emptied.
			cacheCanvas.drawPath(path, paint);
			path.reset();

			isMoving = false;

			if (mOnDrawScopeListener != null) {
				// The listener gets the live list itself, which later strokes keep appending to.
				mOnDrawScopeListener.onDrawScopeEnd(pointList);
			}

			break;
		}

		invalidate();
		return true;
	}

}
