/*
 * Takes MotionEvents, passes recognised gestures to a set listener, and reports scaling or
 * dragging state.
 */
package com.ralberex.wtz.PhotoView.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);
    public void setOnGestureListener(OnGestureListener listener);
    public boolean isScaling();
    public boolean isDragging();

}
