/*
 * Shows long or short toasts through the application context, so no activity is needed.
 */
package com.fenvolin.common.utils;

import android.widget.Toast;

import com.fenvolin.common.ApplicationProxy;

public class ToastUtils {

    public static void show(String message) {
        // Toast.makeText needs a thread with a Looper, so call these methods from the main thread.
        Toast.makeText(ApplicationProxy.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String message) {
        Toast.makeText(ApplicationProxy.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
