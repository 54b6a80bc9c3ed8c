/*
 * Sends HTTP log messages to android.util.Log at four levels under one fixed tag.
 */
package com.brabevel.yesdk.base.netwaork

import android.util.Log

object UEHttpLogger {
    private const val TAG = "HttpUtils"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
