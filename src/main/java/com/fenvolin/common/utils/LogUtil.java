/*
 * Logs errors under a fixed tag or a given one.
 */
package com.fenvolin.common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "custombus";

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before logging.
        Log.e(tag, String.valueOf(message));
    }
}
