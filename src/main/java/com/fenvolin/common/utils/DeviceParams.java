package com.fenvolin.common.utils;

import android.content.Context;
import android.os.PowerManager;

public class DeviceParams {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Acquires the given lock, or a new partial wake lock named tag when it is null; returns the
     * lock held so the caller can release it.
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context, PowerManager.WakeLock wakeLock, String tag) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        return wakeLock;
    }

    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
