/*
 * Pairs a value with a success flag. applyBeauty sets both when the beauty step returns a bitmap,
 * and saveResponse clears success if closing the stream fails.
 */
package com.alipay.android.multimediaext.filter;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

class ImageBeautyFilter$ResponseHolder<T> {
        public boolean success = false;
        public T response;
        final ImageBeautyFilter filter;

        ImageBeautyFilter$ResponseHolder(ImageBeautyFilter filter) {
            this.filter = filter;
            // never true; only keeps a reference to ClassVerifier
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }
    }
