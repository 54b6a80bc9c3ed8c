package com.alipay.android.phone.falcon.falconlooks.Util;

import android.app.ActivityManager;
import android.content.Context;

/** The device's CPU cores and memory, which set the beauty and AR levels. */
public class DeviceHWInfo {
    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }
}
