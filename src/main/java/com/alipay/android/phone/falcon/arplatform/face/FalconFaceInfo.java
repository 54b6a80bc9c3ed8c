package com.alipay.android.phone.falcon.arplatform.face;

/** The faces found in a frame. */
public class FalconFaceInfo {
    public int faceNum;
    public float[][] faceMatrix;
    public float[][] faceRect;
    public int[] faceTrackid;
}
