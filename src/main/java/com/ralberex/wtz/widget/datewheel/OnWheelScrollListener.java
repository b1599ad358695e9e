/*
 * Callback pair around a wheel scroll: one call when scrolling starts and one when it finishes.
 */
package com.ralberex.wtz.widget.datewheel;

import com.ralberex.wtz.widget.dialog.widget.WheelView;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
