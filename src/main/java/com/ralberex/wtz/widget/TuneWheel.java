/*
 * Draws a horizontal ruler of ticks centred on mValue, with a fixed indicator bitmap over the
 * middle, and lets the user drag or fling it to pick a value between 0 and mMaxValue. Finger
 * travel builds up a pixel offset in mMove. changeMoveAndValue turns each whole tick spacing
 * (mLineDivider times density) into one step of mValue and keeps the remainder, which onDraw uses
 * to shift the ticks. On release, countMoveEnd rounds, clamps and snaps the value to a multiple of
 * 5 and notifies the listener. A fast release then starts a Scroller fling whose positions
 * computeScroll feeds back through the same path.
 */
package com.ralberex.wtz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ralberex.wtz.R;

public class TuneWheel extends View {

    /**
     * Values for mModType: a long labelled tick is drawn wherever the value divides evenly by it.
     */
    public static final int MOD_TYPE_ONE = 10;
    public static final int MOD_TYPE_HALF = 5;

    /**
     * Tick spacing in dp, multiplied by density to get pixels, used both for drawing and for
     * turning drag distance into value steps.
     */
    private static final int ITEM_ONE_DIVIDER = 10;    //每隔10为单位绘制一条竖线
    private static final int ITEM_HALF_DIVIDER= 40;
    private static final int ITEM_MAX_HEIGHT = 50;
    private static final int ITEM_MIN_HEIGHT = 20;
    /**
     * Label size, scaled by density in drawScaleLine.
     */
    private static final int TEXT_SIZE = 18;

    /**
     * Value under the centre indicator; the touch and fling paths keep it within 0..mMaxValue.
     */
    private int mValue = 0;
    private int mMaxValue = 80;

    /**
     * Indicator image drawn at the top centre; its height also fixes where tick lines end and
     * where labels sit.
     */
    Bitmap bmp;

    private int mModType = MOD_TYPE_HALF;
    private int mLineDivider = ITEM_ONE_DIVIDER;

    private VelocityTracker mVelocityTracker;
    /**
     * Last x seen, taken from the touch event during a drag or from the Scroller during a fling;
     * countMoveEnd resets it to 0 so fling deltas start from the fling's start x of 0.
     */
    private int mLastX;
    private Scroller mScroller;

    private int mWidth;
    private int mHeight;

    /**
     * Pixel offset not yet turned into value steps; positive after the content is dragged left,
     * which raises the value, and kept below one tick spacing by changeMoveAndValue.
     */
    private int mMove;
    private float mDensity;


    private OnValueChangeListener mListener;

    private int mMinVelocity;//手指最小滑动速度，超过该值会产生快速滑动

    /**
     * Receives the raw integer mValue as a float, not the halved label shown in MOD_TYPE_HALF.
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public int getmValue() {
        return mValue;
    }

    /**
     * Stores the value as given and redraws; clamping and snapping to 5 happen only in the touch
     * and fling paths.
     */
    public void setmValue(int value) {
        mValue = value;
        postInvalidate();//调用此方法，才会执行自定的onDraw()
    }

	/**
	 * Density, the fling threshold and the indicator bitmap are read once here and used by every
	 * draw and gesture.
	 */
	public TuneWheel(Context context, AttributeSet attrs) {
		super(context, attrs);

        mScroller = new Scroller(getContext());
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mMinVelocity = ViewConfiguration.get(getContext())
                .getScaledMinimumFlingVelocity();
        bmp = BitmapFactory.decodeResource(getResources(),
        		R.drawable.tune_wheel_line);
	}

	/**
	 * Caches the size for drawScaleLine and drawMiddleLine.
	 */
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        mWidth = getWidth();
        mHeight = getHeight();

        super.onLayout(changed, left, top, right, bottom);
    }

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks are drawn first so the indicator bitmap is painted over them.
        drawScaleLine(canvas);
        //画出中间的指示竖线
        drawMiddleLine(canvas);
    }

	/**
	 * Walks outward from the centre one step per pass, drawing the tick drawNums steps right and
	 * left of mValue, each shifted by -mMove. Ticks outside 0..mMaxValue or past the padded edges
	 * are skipped, but the loop still runs until drawLength passes four widths: width 400 px at
	 * density 2 gives 20 px spacing, so drawLength grows by 40 per pass and 41 passes run.
	 */
	private void drawScaleLine(Canvas canvas) {

        canvas.save();

        int width = mWidth;
        float left;//当前刻度所在位置

        Paint linePaintLong = new Paint();
        linePaintLong.setStrokeWidth(5);
        linePaintLong.setColor(Color.WHITE);
        Paint linePaintShort = new Paint();
        linePaintShort.setStrokeWidth(2);
        linePaintShort.setColor(Color.WHITE);

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE * mDensity);//18sp
        paint.setColor(Color.WHITE);
        // Width of one digit; it centres MOD_TYPE_ONE labels by digit count and also serves as a
        // vertical offset for labels.
        float textWidth = Layout.getDesiredWidth("0", paint);

        int drawLength = 0;
        int drawNums = 0;//已经绘制的刻度数量
        
        while (drawLength <=	width*4) {

        	float startHeight = 0;//绘制线的开始高度
        	float endHeight = 0;//绘制线的结束高度

            //第一步，绘制右边第一个刻度线
            int numLen = String.valueOf(mValue+drawNums).length();

            // Example: width 400, mMove 5, density 2, drawNums 3 gives 200 - 5 + 60 = 255.
            left = width / 2 - mMove + drawNums * mLineDivider * mDensity;

            if (mValue + drawNums <= mMaxValue
                    && (left+getPaddingRight())<mWidth) {
            	
                if ((mValue + drawNums) % mModType == 0) {

                    startHeight = 30 ;
                    endHeight = bmp.getHeight()/2 ;

                    canvas.drawLine(left, startHeight, left, endHeight,
                            linePaintLong);

                    String text = null;
                    switch (mModType) {
                        case MOD_TYPE_ONE:
                            text = String.valueOf(mValue + drawNums);
                            break;
                        case MOD_TYPE_HALF:
                            // With mModType 5 this is the value divided by 10, so 15 gives 1.5 and
                            // is shown that way, while 20 gives 2.0 and is shown as 2.
                            double num = (double) (mValue + drawNums) / mModType * 0.5;
                            //如果是整数，则不显示小数部分
                            if (num % 1 == 0) {
                                text = String.valueOf((long) num);
                            } else {
                                text = String.valueOf(num);
                            }
                            break;
                    }

                    switch (mModType) {
                        case MOD_TYPE_ONE:
                            canvas.drawText(text, left - numLen * textWidth / 2,
                            		getHeight()-textWidth, paint);
                            break;
                        case MOD_TYPE_HALF:
                            // Centres the label on the tick by its measured width and places it
                            // below half the indicator bitmap's height.
                            canvas.drawText(text, countLeftStart(left, text, paint), getHeight()-bmp.getHeight()/2+textWidth+16, paint);
                            break;
                    }

                } else {//对于半数单位值的短线
                	startHeight = 38 ;
                    endHeight = bmp.getHeight()/2-8;

                    canvas.drawLine(left, startHeight, left, endHeight,
                            linePaintShort);
                }
            }

            //第二步，绘制左边第一个刻度
            left = width / 2 - mMove - drawNums * mLineDivider * mDensity;


            // Mirror of the right side; at drawNums 0 both sides land on the same centre tick.
            if ((mValue - drawNums) >= 0
                    && left > getPaddingLeft()) {


                if ((mValue - drawNums) % mModType == 0) {//对于整数单位值的长线

                	startHeight = 30 ;
                    endHeight = bmp.getHeight()/2 ;

                    canvas.drawLine(left, startHeight, left, endHeight,
                            linePaintLong);

                    String text = null;

                    switch (mModType) {

                        case MOD_TYPE_ONE:
                            text = String.valueOf(mValue - drawNums);
                            break;
                        case MOD_TYPE_HALF:
                            double num = (double) (mValue - drawNums) / mModType * 0.5;
                            if (num % 1 == 0) {
                                text = String.valueOf((long) num);
                            } else {
                                text = String.valueOf(num);
                            }
                            break;
                    }

                    switch (mModType) {
                        case MOD_TYPE_ONE:
                            canvas.drawText(text, left - numLen * textWidth / 2,
                            		getHeight()-textWidth, paint);
                            break;
                        case MOD_TYPE_HALF:
                            canvas.drawText(text, countLeftStart(left, text, paint), getHeight()-bmp.getHeight()/2+textWidth+16, paint);
                            break;
                    }
                } else {
                	startHeight = 38 ;
                    endHeight = bmp.getHeight()/2-8;

                    canvas.drawLine(left, startHeight, left, endHeight,
                            linePaintShort);
                }
            }

            drawLength += 2* mLineDivider * mDensity;//2 表示如果同时绘制两边的刻度，则应该左、右各绘制1/2的屏宽。
            drawNums += 1;

        }

        canvas.restore();
    }
	
	/**
	 * Returns the x at which text must start to be centred on left.
	 */
	private float countLeftStart(float left, String text, TextPaint paint){
	    float tlen = Layout.getDesiredWidth(text, paint);
	    return left - tlen/2;
	}


    /**
     * 画出指示器——中间的直线
     * @param canvas
     */
	private void drawMiddleLine(Canvas canvas) {
         canvas.save();
         Paint paint = new Paint();
         // Centred horizontally and aligned to the top edge.
         canvas.drawBitmap(bmp,
        		 (int)(mWidth-bmp.getWidth())/2,0, paint);
         canvas.restore();
     }

	/**
	 * Down stops any running fling and starts a fresh drag, moves add finger travel into mMove,
	 * and up or cancel settles the value and may start a fling.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int eventX = (int) event.getX();
        // The tracker is obtained on the first event and reused for later gestures.
        if(mVelocityTracker == null){
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                mScroller.forceFinished(true);
                mLastX = eventX;
                mMove = 0;

                break;

            case MotionEvent.ACTION_MOVE:

                // A finger moving left gives a positive distance, which raises the value.
                int move = mLastX - eventX;// 滑动距离
                mMove += move;

                changeMoveAndValue();

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Settling first snaps the value and sets mLastX to 0, which the fling started
                // next relies on because it begins at x 0.
                countMoveEnd();
                countVelocityTracker(event);
                return false;
        }

        // Reached only on down and move, so the next move is measured from this event.
        mLastX = eventX;

        return true;

    }

	     /**
     * 根据滑动速度判断是否进行快速滑动。
     * @param event
     */
    private void countVelocityTracker(MotionEvent event){

        // Velocity is in pixels per second.
        mVelocityTracker.computeCurrentVelocity(1000);//初始化速率的单位长度——1000毫秒内所滑动的距离


         float xVelocity = mVelocityTracker.getXVelocity();//当前的速率
         if(Math.abs(xVelocity) > mMinVelocity){
             // Flings along x from 0 with no bounds, and computeScroll turns its positions into
             // value changes. A rightward finger velocity makes currX grow, so mMove falls and the
             // value drops, the same as a drag.
             mScroller.fling(0, 0, (int)xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
         }
    }

    /**
     * Moves whole tick spacings from mMove into mValue and keeps the remainder. At density 2 (20
     * px spacing), mMove 45 gives tValue 2, so mValue rises by 2 and mMove becomes 5; a negative
     * mMove truncates toward zero the same way.
     */
    private void changeMoveAndValue() {

        int tValue = (int) (mMove / (mLineDivider * mDensity));
        if (Math.abs(tValue) > 0) {

            mValue += tValue;
            mMove -= tValue * mLineDivider * mDensity;


            // Reaching either end pins the value and drops the offset; during a fling it also
            // stops the Scroller and settles at once.
            if (mValue <= 0 || mValue > mMaxValue) {
                mValue = mValue <= 0 ? 0 : mMaxValue;
                mMove = 0;
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                    countMoveEnd();
                }

            }
        }

        postInvalidate();

    }

	/**
	 * Rounds the leftover offset to the nearest tick and clamps to 0..mMaxValue. It then snaps to
	 * a multiple of 5, rounding remainders 3 and 4 up, so 17 becomes 15 and 18 becomes 20. Finally
	 * it clears the offset and reports.
	 */
	private void countMoveEnd() {

        int roundMove = Math.round(mMove / (mLineDivider * mDensity));

        mValue += roundMove;
        mValue = mValue <= 0?0:mValue;
        mValue = mValue > mMaxValue?mMaxValue:mValue;

        if(mValue%5 >=3) {
            mValue = ((mValue/5)+1)*5;
        }else{
            mValue = (mValue/5)*5;
        }

        mLastX = 0;
        mMove = 0;

        notifyValueChange();
        postInvalidate();

    }

    private void notifyValueChange() {
         if (mListener != null) {
             mListener.onValueChange(mValue);
         }
     }

    /**
     * Runs as the view draws; the postInvalidate in changeMoveAndValue and countMoveEnd brings
     * another draw, so this keeps being called while the Scroller runs.
     */
    public void computeScroll() {
        super.computeScroll();

        if (mScroller.computeScrollOffset()) {
            // At the final position the fling is over, so the value is settled and reported.
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                countMoveEnd();
            } else {
                int xPosition = mScroller.getCurrX();

                // Scroller position grows opposite to mMove, the same sign rule as a drag.
                mMove += mLastX - xPosition;

                changeMoveAndValue();
                mLastX = xPosition;
            }
        }

    }
}
