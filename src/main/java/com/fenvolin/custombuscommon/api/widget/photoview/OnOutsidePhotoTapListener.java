package com.fenvolin.custombuscommon.api.widget.photoview;

import android.widget.ImageView;

/**
 * Callback when the user tapped outside of the photo
 */
public interface OnOutsidePhotoTapListener {

    /**
     * The outside of the photo has been tapped
     * @param imageView The ImageView matched with the photo
     */
    void onOutsidePhotoTap(ImageView imageView);
}
