package com.alipay.android.phone.falcon.ar.brain;

/** Stand-in for Falcon's FrameInfo: one camera frame (NV21). */
public class FrameInfo {
    public byte[] data;
    public int width;
    public int height;

    public static boolean isValidData(byte[] data, int width, int height) {
        return data.length >= width * height * 3 / 2;
    }
}
