package com.fenvolin.custombuscommon.api.widget.photoview;

import android.view.View;

/**
 * A callback to be invoked when the Photo displayed by this view is tapped with a single tap.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a photo.
     *
     * @param view The View the TAP was on
     * @param x    Relative X of tap
     * @param y    Relative Y of tap
     */
    void onViewTap(View view, float x, float y);
}
