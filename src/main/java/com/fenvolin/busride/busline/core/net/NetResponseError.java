/*
 * Wraps a caught Throwable as the cause, together with an int category code from the constants
 * below, so handlers can branch on getErrorCode.
 */
package com.fenvolin.busride.busline.core.net;

/**
 * <p/>
 * 对网络异常信息的封装类设计
 */
public class NetResponseError extends Throwable {

    //未知类型错误
    public static final int OTHER_ERROR = -1;
    //超时错误
    public static final int TIME_OUT = 11;
    //网络异常
    public static final int NET_DISABLE = 12;
    //json解析异常
    public static final int PARSE_ERROR = 13;


    private int errorCode;

    public NetResponseError(Throwable e, int errorCode) {
        super(e);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
