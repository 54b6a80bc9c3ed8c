package com.ant.phone.xmedia.algorithm;

import android.os.Message;

import com.ant.phone.xmedia.receiver.ImageReceiver;

/** Takes a camera frame for OCR while running and not busy with the one before. */
class OcrImageCallback implements ImageReceiver.ImageCallback {
    private final OcrAlgorithm algorithm;

    OcrImageCallback(OcrAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void onImage(byte[] yuv, int width, int height, int rotation) {
        if (!algorithm.running || algorithm.busy) {
            return;
        }
        algorithm.busy = true;
        algorithm.yuvBuffer = yuv.clone();
        algorithm.rotation = rotation;
        algorithm.sendMessage(Message.obtain(null, 1, width, height));
    }
}
