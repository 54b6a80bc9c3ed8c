/*
 * Pairs a marker id with an integer source mode; both are set once in the constructor and only
 * read afterwards.
 */
package com.alipay.mobile.webar;

public class DownloadInformation {
    private String markerId;
    private int sourceMode;

    public DownloadInformation(String markerID, int mode) {
        markerId = markerID;
        sourceMode = mode;
    }

    public final String getMarkerId() {
        return markerId;
    }

    public final int getSourceMode() {
        return sourceMode;
    }
}
