/*
 * Pairs a marker id with a result code; completeBatch counts code 0 as success and any other code
 * as failure.
 */
package com.alipay.mobile.webar;

public class DownloadResult {
    private int resultCode;
    private String markerId;

    public DownloadResult(int result, String markerID) {
        resultCode = result;
        markerId = markerID;
    }

    public final int getResultCode() {
        return resultCode;
    }

    public final String getMarkerId() {
        return markerId;
    }
}
