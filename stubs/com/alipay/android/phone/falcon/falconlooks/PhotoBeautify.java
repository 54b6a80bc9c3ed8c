package com.alipay.android.phone.falcon.falconlooks;

import android.graphics.Bitmap;

/** Stand-in for Falcon's native PhotoBeautify (a renderer that can't run here): the photo comes back unchanged, as a copy. */
public class PhotoBeautify {
    public Bitmap getBeautifiedPhoto(Bitmap photo) {
        return photo.copy(Bitmap.Config.ARGB_8888, false);
    }
}
