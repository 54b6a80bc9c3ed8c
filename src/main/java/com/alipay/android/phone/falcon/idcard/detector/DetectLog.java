/*
 * Wraps Android logging so every message goes out under one tag, and a single constant flag can
 * turn all the wrappers off at once.
 */
package com.alipay.android.phone.falcon.idcard.detector;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class DetectLog {
    public static final String TAG = "idcardDetect";
    /**
     * Compile-time constant checked by each of the five wrappers below, so setting it to false
     * silences every one of them.
     */
    public static final boolean DEBUG = true;

    public DetectLog() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

}
