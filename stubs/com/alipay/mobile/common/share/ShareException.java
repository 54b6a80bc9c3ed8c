package com.alipay.mobile.common.share;

/**
 * Stand-in for mPaaS ShareException: why a share failed (1001 = the user cancelled).
 */
public class ShareException extends Exception {
    private final int statusCode;

    public ShareException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
