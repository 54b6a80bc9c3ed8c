package com.alipay.mobile.common.utils.load;

import android.util.Log;

/** Stand-in for mPaaS LibraryLoadUtils: loads a native library; one that isn't there (here none of the engines is) is logged. */
public class LibraryLoadUtils {
    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (Throwable e) {
            Log.w("LibraryLoadUtils", "no native library " + name);
        }
    }
}
