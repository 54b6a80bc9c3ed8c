package com.alipay.android.phone.falcon.falconlooks;

/** Stand-in for Falcon's FalconFaceData: the faces the native tracker found. */
public class FalconFaceData {
    public int nFace;
    public int[] faceid;
    public float[][] faceMatrix;
    public float[][] faceRectLarge;
}
