package com.fenvolin.common.utils;

import android.content.Context;

import java.util.UUID;

/**
 * A random id made on first use and kept in the preferences, sent with every request.
 */
public class DeviceUuidFactory {
    private static final String KEY = "device_uuid";
    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        String stored = DataHelper.getStringSF(context, KEY);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            DataHelper.setStringSF(context, KEY, stored);
        }
        uuid = UUID.fromString(stored);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
