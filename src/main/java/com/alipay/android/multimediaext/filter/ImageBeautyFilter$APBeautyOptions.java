/*
 * Holds the settings for one beauty-filter run: a scale type, a limit on the longer side and a
 * progress value, defaulting to floor scaling, 1280 and 100. ImageBeautyFilter reads scaleType and
 * outMaxSide to find the size limit and the decode sample size. Nothing in ImageBeautyFilter reads
 * beautyProgress, which appears only in toString.
 */
package com.alipay.android.multimediaext.filter;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class ImageBeautyFilter$APBeautyOptions {

        /**
         * NONE limits to the image's own longer side, LIMIT_FLOOR to outMaxSide, LIMIT_CEIL to
         * twice outMaxSide; any other value acts like LIMIT_FLOOR.
         */
        public static final int SCALE_TYPE_NONE = 0;
        public static final int SCALE_TYPE_LIMIT_FLOOR = 1;
        public static final int SCALE_TYPE_LIMIT_CEIL = 2;
        public static final int DEFAULT_BEAUTY_PROGRESS = 100;
        public static final int DEFAULT_OUT_MAX_SIDE = 1280;

        public int outMaxSide = DEFAULT_OUT_MAX_SIDE;
        public int scaleType = SCALE_TYPE_LIMIT_FLOOR;
        public int beautyProgress = DEFAULT_BEAUTY_PROGRESS;

        public ImageBeautyFilter$APBeautyOptions() {
            // never true; only keeps a reference to ClassVerifier
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }

        @Override
        public String toString() {
            return "APBeautyOptions{" +
                    "outMaxSide=" + outMaxSide +
                    ", scaleType=" + scaleType +
                    ", beautyProgress=" + beautyProgress +
                    '}';
        }
    }
