package com.alipay.android.phone.falcon.arplatform.face;

/** The hand gestures found in a frame. */
public class FalconGestureInfo {
    public int[][] locationRect;
    public String[] gestureId;
    public boolean bTracked;
}
