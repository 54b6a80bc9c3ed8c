package com.ant.phone.xmedia.algorithm;

import com.alipay.alipaylogger.Log;

/** An exception on the OCR thread ends the OCR run instead of the app. */
class OcrExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final OcrAlgorithm algorithm;

    OcrExceptionHandler(OcrAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("OcrAlgorithm", "ocr thread exp:", e);
        algorithm.running = false;
        algorithm.busy = false;
    }
}
