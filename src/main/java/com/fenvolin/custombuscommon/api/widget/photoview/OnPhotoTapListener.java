package com.fenvolin.custombuscommon.api.widget.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the photo in an {@link ImageView} is tapped.
 */
public interface OnPhotoTapListener {

    /**
     * A tap event has occurred.
     *
     * @param view The View the TAP was on
     * @param x    The X value of the tap
     * @param y    The Y value of the tap
     */
    void onPhotoTap(ImageView view, float x, float y);
}
