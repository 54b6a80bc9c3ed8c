/*
 * Maps a failure from a network call to a short Chinese message for the user. Unknown host,
 * timeout, HTTP status, parse and connect errors each get a fixed text, and anything else gets
 * 未知错误.
 */
package com.fenvolin.common.utils;

import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class HttpUtils {

    public static String genExceptionMsg(Throwable e) {
        //网络不可用
        if (e instanceof UnknownHostException) {
            return "网络不可用";
        }
        //请求网络超时
        else if (e instanceof SocketTimeoutException) {
            return "请求网络超时";
        }
        //HTTP错误码
        else if (e instanceof HttpException) {
            return convertStatusCode((HttpException) e);
        }
        //解析数据失败
        else if (e instanceof JsonParseException
                || e instanceof ParseException
                || e instanceof JSONException
                || e instanceof JsonIOException) {
            return "数据解析错误";
        }
        //连接失败
        else if (e instanceof ConnectException) {
            return "网络不可用";
        }
        //未知错误
        else {
            return "未知错误";
        }
    }

    /**
     * Only 500, 404, 403 and 307 have fixed texts; any other status, such as 401, returns the
     * message carried by the HttpException.
     */
    public static String convertStatusCode(HttpException httpException) {

        if (httpException.code() == 500) {
            return "服务器发生错误";
        } else if (httpException.code() == 404) {
            return "请求地址不存在";
        } else if (httpException.code() == 403) {
            return "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            return "请求被重定向到其他页面";
        } else {
            return httpException.message();
        }
    }
}
