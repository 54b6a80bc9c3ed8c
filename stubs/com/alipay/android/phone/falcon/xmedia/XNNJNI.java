package com.alipay.android.phone.falcon.xmedia;

/**
 * Stand-in for Falcon's native XNN engine (a device that can't run here): no model loads, so
 * init answers 0 (no engine) and every call on a handle fails.
 */
public class XNNJNI {
    public static long init(byte[] model) {
        return 0;
    }

    public static void release(long handle) {
    }

    public static int fillInput(long handle, byte[] name, float[] data, int length) {
        return -1;
    }

    public static int forward(long handle) {
        return -1;
    }

    public static XNNResult getOutput(long handle, byte[] name) {
        return null;
    }

    public static XNNResult getShape(long handle, byte[] name) {
        return null;
    }

    public static XNNResult getOutputShape(long handle, byte[] name) {
        return null;
    }

    public static XNNResult detectImageBGRA(long handle, int[] bgra, int width, int height, Object options) {
        return null;
    }

    public static long xnn_init(byte[] model) {
        return 0;
    }

    public static void xnn_release(long handle) {
    }

    public static XNNResult classifyImage(long handle, int[] image, int width, int height, Object options) {
        return null;
    }

    public static XNNResult xnn_detectYuv(long handle, byte[] yuv, int width, int height, int[] rect, int rotation) {
        return null;
    }
}
