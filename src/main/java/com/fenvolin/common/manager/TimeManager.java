package com.fenvolin.common.manager;

/**
 * Keeps the offset between the server clock (from reply Date headers) and this device.
 */
public class TimeManager {
    private static final TimeManager sInstance = new TimeManager();
    private volatile long mOffset;

    public static TimeManager getInstance() {
        return sInstance;
    }

    public void initServerTime(long serverTime) {
        mOffset = serverTime - System.currentTimeMillis();
    }

}
