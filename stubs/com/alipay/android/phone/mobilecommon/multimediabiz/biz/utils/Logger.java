package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.util.Log;

/** Stand-in for mPaaS multimedia Logger: writes to android.util.Log. */
public class Logger {
    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void E(String tag, Throwable e, String msg) {
        Log.e(tag, msg, e);
    }

    public static void E(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
