package com.fenvolin.common.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.fenvolin.common.R;

public class StatusBarUtils {

    /**
     * Colours the status bar; touches only the window flags, so a screen may still request
     * window features afterwards.
     */
    public static void myStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.common_status_bar));
        }
    }
}
