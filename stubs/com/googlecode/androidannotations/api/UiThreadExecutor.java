package com.googlecode.androidannotations.api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Alipay's repackaged AndroidAnnotations UiThreadExecutor: runs a task on the main thread. */
public class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runTask(String id, Runnable task, long delay) {
        HANDLER.postDelayed(task, delay);
    }
}
