/*
 * Parses one server reply into a success flag, an error text, the data payload and the remaining
 * top-level fields. getResponse reads resultCode, and only the string "1" marks success. On
 * success, data is stored in whichever of the object, array or string fields matches its JSON
 * type. On any other code, resultDes becomes the error.
 */
package com.fenvolin.busride.busline.core.net;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetResponseResult {

    private final static String TAG = "NetResponseResult";
    /*
     * 是否调用成功
     */
    private boolean isSuccess = false;
    /*
     * 调用失败时的错误描述
     */
    private String error;
    /*
     * 返回的状态码，'1'为正确
     */
    private String flag;
    /*
     * data中的数据为json对象
     */
    private JSONObject dataJSONObject;
    /**
     * data中的数据为json数组
     */
    private JSONArray dataJSONArray;
    /**
     * data中的值直接是字符串数据
     */
    private String dataString;
    /**
     * 包含非data字段值
     */
    private Map<String, Object> dataExt = new HashMap<String, Object>();

    private String jsonStr;

    /**
     * Throws JSONException when result is not a JSON object. Example:
     * {"resultCode":"1","data":[1,2],"page":3} gives isSuccess true, dataJSONArray [1,2] and
     * dataExt {page=3}.
     */
    public static NetResponseResult getResponse(String result) throws JSONException {
        NetResponseResult response = new NetResponseResult();
        response.jsonStr = result;
        Log.e(TAG, "response the json data = " + result);
        JSONObject jsonObject = new JSONObject(result);
        response.flag = jsonObject.optString("resultCode");
        if ("1".equals(response.flag)) {
            response.isSuccess = true;
            if (jsonObject.has("data")) {
                Object data = jsonObject.get("data");
                // A number, boolean or null data value leaves all three data fields null.
                if (data instanceof JSONObject) {
                    response.dataJSONObject = (JSONObject) data;
                } else if (data instanceof JSONArray) {
                    response.dataJSONArray = (JSONArray) data;
                } else if (data instanceof String) {
                    response.dataString = (String) data;
                }
            }
        } else {
            response.error = jsonObject.optString("resultDes");
        }

        // Runs for success and failure alike, so extra fields are kept either way.
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (!key.equals("resultCode") && !key.equals("resultDes") && !key.equals("data")) {
                response.dataExt.put(key, jsonObject.get(key));
            }
        }

        return response;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getError() {
        // On failure optString has already set error, to "" when resultDes is absent, so this
        // fallback text appears mainly for successful replies.
        return error == null ? "unknown exception!" : error;
    }

    public String getFlag() {
        return flag;
    }

    public JSONObject getDataJSONObject() {
        return dataJSONObject;
    }

    public JSONArray getDataJSONArray() {
        return dataJSONArray;
    }

    public String getDataString() {
        return dataString;
    }

    public Map<String, Object> getDataExt() {
        return dataExt;
    }

}
