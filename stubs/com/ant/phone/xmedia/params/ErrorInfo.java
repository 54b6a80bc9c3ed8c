package com.ant.phone.xmedia.params;

/** Stand-in for XMedia's ErrorInfo: code (0 = none) and message. */
public class ErrorInfo {
    public int mCode;
    public String mMsg;

    public ErrorInfo(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }
}
