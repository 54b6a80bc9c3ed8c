/*
 * Runs OCR work on the looper it is given, forwarding each message to the algorithm. Init installs
 * the exception handler first, then initialises.
 */
package com.ant.phone.xmedia.algorithm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The OCR thread's messages: 0 init, 1 read a frame (arg1 width, arg2 height), 2 uninit, 3 quit. */
class OcrWorkHandler extends Handler {
    private final OcrAlgorithm algorithm;

    /**
     * Only the second OcrAlgorithm and the looper are kept; owner is not stored.
     */
    OcrWorkHandler(OcrAlgorithm owner, OcrAlgorithm algorithm, Looper looper) {
        super(looper);
        this.algorithm = algorithm;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                algorithm.installExceptionHandler();
                algorithm.handleInit();
                break;
            case 1:
                // arg1 and arg2 carry the width and height set by the frame callback.
                algorithm.handleYuvOcr(msg.arg1, msg.arg2);
                break;
            case 2:
                algorithm.handleUninit();
                break;
            case 3:
                algorithm.onThreadQuit();
                break;
        }
    }
}
