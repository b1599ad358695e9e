/*
 * A view that stretches one bitmap to fill its bounds and paints solid green when it has no usable
 * bitmap. Only the two-argument constructor reads the bitmap, from the BgRepeat styleable
 * attribute, so the other constructors always show green.
 */
package com.ralberex.wtz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralberex.wtz.R;

public class BgRepeat extends View {


	Bitmap mBmp = null;

	Paint mPaint;
	Rect mRcSrc, mRcDst;

	public BgRepeat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public BgRepeat(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor the attribute is not read and init is skipped. onDraw still works
		// there, because a null mBmp leads to the green branch, which needs no paint or rects.
		if (!isInEditMode()) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.BgRepeat);
			// The attribute at index 0 must be a BitmapDrawable; any other drawable fails the
			// cast.
			BitmapDrawable bd = (BitmapDrawable) typedArray.getDrawable(0);
			mBmp = bd.getBitmap();
			typedArray.recycle();

			init(context);
		}
	}

	public BgRepeat(Context context) {
		super(context);

		init(context);
	}

	protected void init(Context context) {

		mPaint = new Paint();
		mRcSrc = new Rect();
		mRcDst = new Rect();

		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mBmp != null && !mBmp.isRecycled()) {
			// The source covers the whole bitmap and the destination the whole view, so the image
			// is scaled, not tiled. For example, a 50x50 bitmap in a 300x100 view is stretched 6x
			// across and 2x down.
			mRcSrc.set(0, 0, mBmp.getWidth(), mBmp.getHeight());
			mRcDst.set(0, 0, getWidth(), getHeight());

			canvas.drawBitmap(mBmp, mRcSrc, mRcDst, mPaint);
		} else {
			canvas.drawARGB(255, 0, 200, 0);
		}
	}
}
