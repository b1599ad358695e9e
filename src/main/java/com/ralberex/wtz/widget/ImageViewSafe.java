/*
 * An ImageView whose drawing catches any exception from the normal draw and logs it. It then sets
 * its bitmap to null, so later draws no longer use the bitmap that failed.
 */
package com.ralberex.wtz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralberex.wtz.util.Util;

public class ImageViewSafe extends ImageView {

	
	public ImageViewSafe(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageViewSafe(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewSafe(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			Util.LogE("devlog", "[ImageViewSafe] ERROR: View当中的位图被释放，使用了recycled的位图！ java.lang.RuntimeException ");
			super.setImageBitmap(null);
		}
	}

}
