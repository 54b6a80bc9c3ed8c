package com.fenvolin.custombuscommon.api.widget.photoview;

import android.view.MotionEvent;

/**
 * A callback to be invoked when a single common {@link android.view.GestureDetector.SimpleOnGestureListener#onFling(MotionEvent, MotionEvent, float, float)}
 * is triggered.
 */
public interface OnSingleFlingListener {
    /**
     * Arguments follow GestureDetector: e1 is the down event and the velocities are in pixels per
     * second.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
