/*
 * Writes the SDK's log lines under one tag through android.util.Log; m logs at verbose level, and
 * the two helpers put a tag, platform number and error into one line.
 */
package com.brabevel.yesdk.utils

import android.util.Log

object UELogger {
    private const val TAG = "YOUEAdSdk"

    fun i(msg: String) { Log.i(TAG, msg) }
    fun d(msg: String) { Log.d(TAG, msg) }
    fun w(msg: String) { Log.w(TAG, msg) }
    fun e(msg: String) { Log.e(TAG, msg) }
    fun m(msg: String) { Log.v(TAG, msg) }

    fun shownPlatform(tag: String, platform: Int) { i("$tag shown by platform $platform") }

    fun platformErrorMsg(tag: String, platform: Int, code: Int, msg: String) { e("$tag platform $platform error $code: $msg") }
}
