package com.alipay.android.multimediaext;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class AppUtils {
    public AppUtils() {
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Fixed limit of 2048 pixels. ImageBeautyFilter rejects a target side above it.
     */
    public static int getMaxTextureSize() {

        return 2048;
    }
}
