/*
 * Holds user-facing network error strings that init loads once from app resources, plus a lookup
 * from error key to message with a fixed fallback.
 */
package com.fenvolin.busride.busline.core.net;

import android.content.Context;

import com.fenvolin.busride.busline.R;

import java.util.HashMap;
import java.util.Map;

public class NetError {

    public static String JSON_ERROR;
    public static String NET_DISABLED;
    public static String NOT_CONN_SERVICE;
    public static String NET_TIMEOUT;
    public static String NET_ERROR;


    public static Map<String, String> map = new HashMap<String, String>() {
    };

    public static void init(Context context) {
        // JSON_ERROR doubles as the loaded flag, so calls after the first do nothing. Before init,
        // all five strings are null.
        if (JSON_ERROR == null) {
            JSON_ERROR = context.getResources().getString(R.string.json_exception);
            NET_DISABLED = context.getResources().getString(R.string.net_disabled);
            NOT_CONN_SERVICE = context.getResources().getString(R.string.not_conn_service);
            NET_TIMEOUT = context.getResources().getString(R.string.net_timeout);
            NET_ERROR = context.getResources().getString(R.string.net_error);
        }
    }

    /**
     * Returns the mapped text for a key present in map, and a fixed unknown-error message
     * otherwise.
     */
    public static String getError(String index) {
        if (map.containsKey(index)) {
            return map.get(index);
        } else {
            return "未知错误！";
        }
    }
}
