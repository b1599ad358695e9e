/*
 * A view for marking a circular area by dragging. A touch down fixes the center and notifies the
 * listener. Each move sets the edge and recomputes the radius as the distance to the center, then
 * redraws. A lift or cancel reports center, edge and radius. onDraw dims the view and draws a
 * center dot, a translucent filled disc and an outline. In the layout editor it shows a fixed
 * preview circle instead.
 */
package com.ralberex.wtz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.ralberex.wtz.util.Util;

// 绘制覆盖区域的圆圈view
public class CircleScopeView extends View {

	public static final int eStateDRAW 			= 1;

	private int state = 0;
	
	private Paint mPaintCenter, mPaintScope, mPaintScopeFill, mPaintShadow;
	private float mRadius;
	private Point mPosCenter;
	private Point mPosEdge;

	public interface OnDrawScopeListener {
		public void onDrawScopeStart(Point centerPoint);

		public void onDrawScopeEnd(Point centerPoint, Point edgePoint,
				double radius);
	}

	private OnDrawScopeListener mOnDrawScopeListener = null;

	public void setOnDrawScopeListener(OnDrawScopeListener listener) {
		this.mOnDrawScopeListener = listener;
	}

	public CircleScopeView(Context context) {
		super(context);

		init(context);
	}

	public CircleScopeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public CircleScopeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		mOnDrawScopeListener = null;

		mRadius = 0;
		mPosCenter = new Point(0, 0);
		mPosEdge = new Point(0, 0);

		mPaintCenter = new Paint();
		mPaintCenter.setColor(Color.argb(255, 0, 128, 0));
		mPaintCenter.setAntiAlias(true);
		mPaintCenter.setStrokeWidth(4.0f);
		mPaintCenter.setStyle(Paint.Style.FILL);

		mPaintScopeFill = new Paint();
		mPaintScopeFill.setColor(Color.argb(72, 0, 128, 0));
		mPaintScopeFill.setAntiAlias(true);
		mPaintScopeFill.setStrokeWidth(4.0f);
		mPaintScopeFill.setStyle(Paint.Style.FILL);

		mPaintScope = new Paint();
		mPaintScope.setColor(Color.argb(255, 0, 128, 0));
		mPaintScope.setAntiAlias(true);
		mPaintScope.setStrokeWidth(4.0f);
		mPaintScope.setStyle(Paint.Style.STROKE);

		mPaintShadow = new Paint();
		mPaintShadow.setColor( Color.parseColor("#80cccccc"));// 阴影
		
		mPaintShadow.setAntiAlias(true);
		mPaintShadow.setStyle(Paint.Style.FILL_AND_STROKE);

	}

	/**
	 * New Point objects replace the old ones, so points handed to an earlier listener call stop
	 * changing. There is no invalidate, so the old circle stays on screen until the next redraw.
	 */
	public void startDraw() {
		mRadius = 0;
		mPosCenter = new Point(0, 0);
		mPosEdge = new Point(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		int action = event.getAction();
		// Actions are compared whole, so multi-touch pointer events match no branch and only
		// return true.
		if (action == MotionEvent.ACTION_DOWN) {
			Util.Log("devlog", "touch pos x,y = (%d,%d)", x, y);
			
			mRadius = 0;
			// The same Point objects are changed in place and passed to the listener. A listener
			// that keeps them sees later touches.
			mPosCenter.set(x, y);
			mPosEdge.set(x, y);

			if (mOnDrawScopeListener != null) {
				mOnDrawScopeListener.onDrawScopeStart(mPosCenter);
			}
			invalidate();
		} else if (action == MotionEvent.ACTION_MOVE) {
			mPosEdge.set(x, y);
			// For example, center (100,100) and edge (103,104) give sqrt(9 + 16) = 5.
			mRadius = spacing(mPosEdge, mPosCenter);
			invalidate();
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			mPosEdge.set(x, y);
			// There is no invalidate here, so the frame from the last move stays on screen.
			mRadius = spacing(mPosEdge, mPosCenter);
			Util.Log("devlog", "[end] r=%f", mRadius);
		
			if (mOnDrawScopeListener != null) {
				mOnDrawScopeListener.onDrawScopeEnd(mPosCenter, mPosEdge,
						mRadius);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The preview overwrites center and radius with the view's middle and 200 pixels, and
		// paints a yellow backdrop.
		if (this.isInEditMode()) {
			canvas.drawARGB(192, 255, 255, 0);

			mPosCenter.set(getWidth() / 2, getHeight() / 2);
			mRadius = 200;

			canvas.drawCircle(mPosCenter.x, mPosCenter.y, 4.0f, mPaintCenter);
			canvas.drawCircle(mPosCenter.x, mPosCenter.y, mRadius,
					mPaintScopeFill);
			canvas.drawCircle(mPosCenter.x, mPosCenter.y, mRadius, mPaintScope);
		} else {
			// Gray at alpha 80 of 255 dims whatever lies beneath before the circle is drawn.
			canvas.drawARGB(80, 128, 128, 128);

			canvas.drawCircle(mPosCenter.x, mPosCenter.y, 4.0f, mPaintCenter);
			canvas.drawCircle(mPosCenter.x, mPosCenter.y, mRadius,
					mPaintScopeFill);
			canvas.drawCircle(mPosCenter.x, mPosCenter.y, mRadius, mPaintScope);

		}
	}


	/**
	 * Returns the straight-line distance between the two points, computed in float.
	 */
	private float spacing(Point p1, Point p2) {
		float x = p2.x - p1.x;
		float y = p2.y - p1.y;

		return FloatMath.sqrt(x * x + y * y);
	}

}
