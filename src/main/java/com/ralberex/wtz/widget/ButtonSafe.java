/*
 * A Button whose drawing catches any exception from the normal draw and logs it. It then strips
 * all four compound drawables, so later draws no longer touch the bitmap behind them.
 */
package com.ralberex.wtz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralberex.wtz.util.Util;

public class ButtonSafe extends Button {

	
	public ButtonSafe(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ButtonSafe(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtonSafe(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			Util.LogE("devlog", "[ButtonSafe] ERROR: View当中的位图被释放，使用了recycled的位图！ java.lang.RuntimeException ");
			super.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

}
