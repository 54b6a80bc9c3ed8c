package com.ant.phone.xmedia.receiver;

/** Stand-in for XMedia's ImageReceiver: camera frames (a device here) handed to the callback while inited. */
public class ImageReceiver {
    public interface ImageCallback {
        void onImage(byte[] yuv, int width, int height, int rotation);
    }

    private ImageCallback callback;
    private boolean inited;

    public void init() {
        inited = true;
    }

    public void uninit() {
        inited = false;
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    /** A camera frame arrives. */
    public void onFrame(byte[] yuv, int width, int height, int rotation) {
        if (inited && callback != null) {
            callback.onImage(yuv, width, height, rotation);
        }
    }
}
