/*
 * Callback receiving a wheel and the index of the item that was clicked.
 */
package com.ralberex.wtz.widget.datewheel;

import com.ralberex.wtz.widget.dialog.widget.WheelView;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
