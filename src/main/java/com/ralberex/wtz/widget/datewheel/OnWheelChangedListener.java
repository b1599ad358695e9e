/*
 * Callback receiving a wheel together with its old and new values whenever its value changes.
 */
package com.ralberex.wtz.widget.datewheel;

import com.ralberex.wtz.widget.dialog.widget.WheelView;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
