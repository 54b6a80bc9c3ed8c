package com.alipay.android.phone.falcon.falconlooks;

import android.util.Log;

/** Stand-in for Falcon looks' log: writes to android.util.Log (seed = behaviour log). */
public class falconLog {
    public static void i(String msg) {
        Log.i("falconLooks", msg);
    }

    public static void e(String msg) {
        Log.e("falconLooks", msg);
    }

    public static void seed(String seed, String msg) {
        Log.i("falconLooks", seed + " " + msg);
    }
}
