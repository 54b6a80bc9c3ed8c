/*
 * Static wrappers over one private SharedPreferences file for reading, writing and removing typed
 * values by key. Each call looks the file up again through sp. Every write is an apply, so the
 * in-memory value changes at once while the disk write happens in the background.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class DataHelper {
    private static final String SP_NAME = "custombus_config";

    /**
     * Uses the application context, so activities, services and the application all reach the same
     * file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * null when nothing is stored under key.
     */
    public static String getStringSF(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getIntergerSF(Context context, String key) {
        // Missing keys read as 0; pass a different default to the three-argument form to tell a
        // stored 0 from an absent key.
        return getIntergerSF(context, key, 0);
    }

    /**
     * getInt throws ClassCastException if the key holds a value of another type, such as a string.
     */
    public static int getIntergerSF(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setLongSF(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLongSF(Context context, String key) {
        return getLongSF(context, key, 0L);
    }

    public static long getLongSF(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSF(Context context, String key) {
        return getBooleanSF(context, key, false);
    }

    public static boolean getBooleanSF(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setFloatSF(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public static float getFloatSF(Context context, String key) {
        return getFloatSF(context, key, 0f);
    }

    public static float getFloatSF(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    public static void removeSF(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Removes every key, including the device_uuid entry, so DeviceUuidFactory makes and stores a
     * new id the next time it is constructed.
     */
    public static void clearShareprefrence(Context context) {
        sp(context).edit().clear().apply();
    }
}
