/*
 * Draws a red circle of radius 100 pixels centred at the spot where the view was last pressed. The
 * centre starts at (0,0), onTouchEvent moves it on each press and asks for a redraw, and onDraw
 * paints the circle at the stored point.
 */
package com.ralberex.wtz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralberex.wtz.util.Util;

public class WTMapOverDrawView extends View {

	private Point mPosCenter;
	private Paint mPaintArea;

	public WTMapOverDrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WTMapOverDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WTMapOverDrawView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mPosCenter = new Point(0, 0);
		mPaintArea = new Paint();
        mPaintArea.setColor(Color.RED);
        mPaintArea.setAntiAlias(true);
        mPaintArea.setStrokeWidth(4f);
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int x = (int) event.getX();  
        int y = (int) event.getY();  
        int action = event.getAction();
        // Only the press moves the circle; moves and releases leave it where it is.
        if(action == MotionEvent.ACTION_DOWN) {
        	Util.Log("wtzlog","touch pos x,y = (%d,%d)",x,y);
        	mPosCenter.set(x, y);
        	invalidate();
        }
        // The default View handling decides whether the rest of the gesture is delivered; a view
        // that is not clickable normally does not receive it.
        return super.onTouchEvent(event);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        // With the Paint's default fill style this draws a solid disc, so the stroke width set in
        // init does not show.
        canvas.drawCircle(mPosCenter.x, mPosCenter.y, 100, mPaintArea);
	}
}
