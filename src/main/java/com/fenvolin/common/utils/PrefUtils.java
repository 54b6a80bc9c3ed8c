/*
 * Reads and writes app preference values through DataHelper. Strings and Gson-serialized objects
 * get a Base64 layer, while int, long, boolean and float values pass through unchanged. A value
 * saved with setStringSF or saveDeviceData must be read back through this class, because what is
 * stored is the encoded text.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class PrefUtils {

    public static void setStringSF(Context context, String prefname, String value) {
        // value.getBytes() and new String on decode both use the platform default charset, so a
        // round trip on one device returns the same text. A null value throws here before anything
        // is stored.
        DataHelper.setStringSF(context, prefname, new String(Base64.encode(value.getBytes(), Base64.DEFAULT)));
    }

    public static String getStringSF(Context context, String prefname) {
        String value = DataHelper.getStringSF(context, prefname);
        // When DataHelper returns null, the empty string is returned instead of null, so a missing
        // key gives "".
        if (value != null) {
            byte[] bytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
            return new String(bytes);
        } else
            return "";
    }

    /**
     * Decodes the same way as the two-argument form, but returns def_val in place of "".
     */
    public static String getStringSF(Context context, String prefname, String def_val) {
        String value = DataHelper.getStringSF(context, prefname);
        if (value != null) {
            byte[] bytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
            return new String(bytes);
        } else
            return def_val;
    }

    /**
     * Numbers and booleans are stored as they are; for the overloads without def_val, the default
     * comes from DataHelper.
     */
    public static void setIntergerSF(Context context, String prefname, int value) {
        DataHelper.setIntergerSF(context, prefname, value);
    }

    public static int getIntergerSF(Context context, String prefname) {
        return DataHelper.getIntergerSF(context, prefname);
    }

    public static int getIntergerSF(Context context, String prefname, int def_val) {
        return DataHelper.getIntergerSF(context, prefname, def_val);
    }

    public static void setLongSF(Context context, String prefname, long value) {
        DataHelper.setLongSF(context, prefname, value);
    }

    public static long getLongSF(Context context, String prefname) {
        return DataHelper.getLongSF(context, prefname);
    }

    public static long getLongSF(Context context, String prefname, long def_val) {
        return DataHelper.getLongSF(context, prefname, def_val);
    }

    public static void setBooleanSF(Context context, String prefname, boolean value) {
        DataHelper.setBooleanSF(context, prefname, value);
    }

    public static boolean getBooleanSF(Context context, String prefname) {
        return DataHelper.getBooleanSF(context, prefname);
    }

    public static boolean getBooleanSF(Context context, String prefname, boolean def_val) {
        return DataHelper.getBooleanSF(context, prefname, def_val);
    }

    public static void setFloatSF(Context context, String prefname, float value) {
        DataHelper.setFloatSF(context, prefname, value);
    }

    public static float getFloatSF(Context context, String prefname) {
        return DataHelper.getFloatSF(context, prefname);
    }

    public static float getFloatSF(Context context, String prefname, float def_val) {
        return DataHelper.getFloatSF(context, prefname, def_val);
    }

    public static void removeSF(Context context, String prefname) {
        DataHelper.removeSF(context, prefname);
    }

    public static void clearShareprefrence(Context context) {
        DataHelper.clearShareprefrence(context);
    }

    /**
     * data is turned into JSON by a new Gson instance and then Base64-encoded exactly like
     * setStringSF, so getStringSF on the same key returns the JSON text.
     */
    public static <T> void saveDeviceData(Context context, String key, T data) {
        Gson sGson = new Gson();
        String value = sGson.toJson(data);
        DataHelper.setStringSF(context, key, new String(Base64.encode(value.getBytes(), Base64.DEFAULT)));
    }

    /**
     * Reverses saveDeviceData: the stored text is Base64-decoded, then Gson parses it into class
     * t. Returns null when DataHelper has no string for the key.
     */
    public static <T> T getDeviceData(Context context, String key, Class<T> t) {
        String json = DataHelper.getStringSF(context, key);
        if (json != null) {
            byte[] bytes = Base64.decode(json.getBytes(), Base64.DEFAULT);
            String deData = new String(bytes);
            Gson sGson = new Gson();
            return sGson.fromJson(deData, t);
        } else {
            return null;
        }
    }

    /**
     * Takes a reflective Type, so a generic target such as a List of some element class can be
     * rebuilt, which a plain Class argument cannot express.
     */
    public static <T> T getDeviceData(Context context, String key, Type t) {
        String json = DataHelper.getStringSF(context, key);
        if (json != null) {
            byte[] bytes = Base64.decode(json.getBytes(), Base64.DEFAULT);
            String deData = new String(bytes);
            Gson sGson = new Gson();
            return sGson.fromJson(deData, t);
        } else {
            return null;
        }
    }
}
