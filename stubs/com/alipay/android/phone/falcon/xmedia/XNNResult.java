package com.alipay.android.phone.falcon.xmedia;

/** Stand-in for Falcon's XNNResult: what the XNN engine answers. */
public class XNNResult {
    public int retCode;
    public int labelNums;
    public String objectName;
    public float[] confArray;
    public float[] posArray;
    public float[] predictOutput;
    public int[] shape;
}
