/*
 * Wraps the native OCR library around three native handles. The constructor builds a TFLite XNN
 * handle and an LSTM handle from model paths, and keeps a detector handle the caller supplies.
 * recognize sends a YUV frame and ROI to native ocrRecognize through the LSTM handle.
 * xnnDetectImage runs the supplied detector on a BGRA image and turns its best box into a padded
 * pixel rectangle. getShape, fillInput, forward, getOutput and getOutputShape drive the TFLite
 * handle one step at a time, and release zeroes the handles so those calls then return null or -1.
 */
package com.ant.phone.xmedia.ocr;

import com.alipay.alipaylogger.Log;
import com.alipay.android.phone.falcon.xmedia.XNNJNI;
import com.alipay.android.phone.falcon.xmedia.XNNResult;
import com.ant.phone.xmedia.api.utils.OtherUtils;
import com.ant.phone.xmedia.uclog.OCRReport;

public class OcrWrapper {
    public static final int RESULT_OK = 0;
    private String mTfModelPath;
    /**
     * Native TFLite handle; 0 means not created or already released, and every tensor method
     * checks it before calling XNNJNI.
     */
    private long mXNN = 0L;
    private long mLSTM = 0L;
    /**
     * Detector handle owned by the caller and used only by xnnDetectImage; release only zeroes
     * this field.
     */
    private long mCaffeXNN = 0L;

    private static final String TAG = "OcrWrapper";
    /**
     * Written once by the static initializer; true only if the mmocr library loaded, so callers
     * can test it before constructing.
     */
    public static volatile boolean sSoLoad = false;

    public OcrWrapper(long caffeXNN, String tfModelPath, String lstmModelPath) {
        mTfModelPath = tfModelPath;

        mCaffeXNN = caffeXNN;
        Log.i(TAG, "init tf xnn start.");

        String tfPath = "TFLITE|" + mTfModelPath;
        this.mXNN = XNNJNI.init(OtherUtils.a(tfPath));

        Log.i(TAG, "init tf xnn finish and start init lstm");

        // initLstm is native, so if the static block failed to load mmocr this call throws
        // UnsatisfiedLinkError instead of returning 0.
        mLSTM = initLstm(OtherUtils.a(lstmModelPath));
        Log.i(TAG, "init lstm finish.mXNN=" + mXNN + ",mLSTM=" + mLSTM);
    }

    public OcrResult recognize(byte[] yuv, int width, int height, int[] roi, int rotation, int dstWidth, int dstHeight, OCRReport ocrReport) {
        // The log reads roi[0] to roi[3], so roi must hold at least four values or this line
        // throws before the native call.
        Log.i(TAG, "recognize.width=" + width + ",height=" + height + ",roi[" + roi[0] + "," + roi[1] + "," + roi[2] + "," + roi[3] + "],rotation=" + rotation + ",dstWidth=" + dstWidth + ", dstHeight=" + dstHeight);
        return ocrRecognize(mLSTM, yuv, width, height, roi, rotation, dstWidth, dstHeight, ocrReport);
    }

    public void release() {
        // Each handle is zeroed after it is freed, so calling release twice frees nothing twice.
        if (this.mXNN != 0) {
            XNNJNI.release(this.mXNN);
            this.mXNN = 0;
        }

        if (this.mLSTM != 0) {
            releaseLstm(this.mLSTM);
            this.mLSTM = 0;
        }

        this.mCaffeXNN = 0;
    }

    /**
     * Returns the inclusive pixel bounds {lx, ly, rx, ry} of the highest-confidence detection, or
     * null when there is no handle, no valid result or a weak match.
     */
    public int[] xnnDetectImage(int[] bgra, int width, int height) {
        Log.i(TAG, "start xnnDetectImage.bgra.length=" + bgra.length + ",width=" + width + ",length=" + height);
        XNNResult result = null;
        if (this.mCaffeXNN != 0) {
            result = XNNJNI.detectImageBGRA(this.mCaffeXNN, bgra, width, height, null);
            Log.i(TAG, "end xnnDetectImage.bgra.length=" + bgra.length + ",width=" + width + ",length=" + height);
        } else {
            Log.e(TAG, "xnnDetectImage.mCaffeXNN is 0");
        }

        int[] ret = null;
        // A result is used only if it has one confidence per label and four coordinates per label;
        // the check uses integer division, so 2 labels with 9 coordinates still passes because 9 /
        // 4 = 2.
        if (result == null) {
            Log.e(TAG, "xnnDetectImage result is null.");
            return null;
        } else if (result.labelNums <= 0 || result.confArray == null || result.confArray.length != result.labelNums
                || result.posArray == null || result.posArray.length / 4 != result.labelNums) {
            Log.i(TAG, "xnnDetectImage.xnn detect success but no target detected, label count:" + result.labelNums);
            return null;
        } else {
            // Starting from index 0 with a strict comparison keeps the earliest index when
            // confidences tie.
            int maxConfIndex = 0;
            float maxConf = result.confArray[0];

            for (int i = 0; i < result.confArray.length; ++i) {
                if (result.confArray[i] > maxConf) {
                    maxConf = result.confArray[i];
                    maxConfIndex = i;
                }
            }

            // Detections whose best confidence is below 0.3 count as no target.
            if (maxConf < 0.3) {
                Log.i(TAG, "xnnDetectImage maxConf is " + maxConf);
                return null;
            } else {
                // posArray holds four values per label, in the order x1, y1, x2, y2.
                float rectX1 = result.posArray[maxConfIndex * 4];
                float rectY1 = result.posArray[maxConfIndex * 4 + 1];
                float rectX2 = result.posArray[maxConfIndex * 4 + 2];
                float rectY2 = result.posArray[maxConfIndex * 4 + 3];

                Log.i(TAG, "xnnDetectImage.x1=" + rectX1 + ",y1=" + rectY1 + ",x2=" + rectX2 + ",y2=" + rectY2);

                // Scale the normalized box to pixels, pad it vertically by 3px and horizontally by its height.
                int lx = (int) (rectX1 * (float) width);
                int rx = (int) (rectX2 * (float) width);
                int ly = Math.max((int) ((float) height * rectY1 - 3.0F), 0);
                int ry = Math.min((int) ((float) height * rectY2 + 3.0F), height - 1);
                // Example: width 640, height 480, box (0.25, 0.5, 0.75, 0.55) gives lx 160, rx
                // 480, ly 237, ry 267, so blockH = 31; lx becomes (int) 129.5 = 129 and rx (int)
                // 511.5 = 511, so blockW = 383.
                int blockH = ry - ly + 1;
                lx = Math.max(0, (int) ((float) lx - (float) blockH + 0.5F));
                rx = Math.min(width - 1, (int) ((float) rx + (float) blockH + 0.5F));
                int blockW = rx - lx + 1;
                Log.i(TAG, "xnnDetectImage.lx=" + lx + ",ly=" + ly + ",rx=" + rx + ",ry=" + ry + ",width=" + width + ",height=" + height);

                // Either size can be zero or negative when the detector returns x2 left of x1 or
                // y2 above y1.
                if (blockW > 0 && blockH > 0) {

                    ret = new int[4];
                    ret[0] = lx;
                    ret[1] = ly;
                    ret[2] = rx;
                    ret[3] = ry;
                    return ret;
                } else {
                    Log.e(TAG, "xnnDetectImage.blockw=" + blockW + ",blockh=" + blockH);
                    return null;
                }
            }
        }
    }

    public int[] getShape() {
        if (this.mXNN != 0) {
            XNNResult result = XNNJNI.getShape(this.mXNN, OtherUtils.a(""));

            return null != result? result.shape : null;
        }

        return null;
    }

    /**
     * The full array length is sent as the element count; nothing happens when the handle is 0.
     */
    public void fillInput(float[] data) {
        if (this.mXNN != 0) {
            XNNJNI.fillInput(this.mXNN, OtherUtils.a(""), data, data.length);
        }
    }

    public int forward() {
        // -1 marks a missing handle, apart from whatever the native forward returns.
        return this.mXNN != 0 ? XNNJNI.forward(this.mXNN) : -1;
    }

    public float[] getOutput() {
        if (this.mXNN != 0) {
            XNNResult result = XNNJNI.getOutput(this.mXNN, OtherUtils.a(""));

            return null != result? result.predictOutput : null;
        }

        return null;
    }

    public int[] getOutputShape() {
        if (this.mXNN != 0) {
            XNNResult result = XNNJNI.getOutputShape(this.mXNN, OtherUtils.a(""));

            return null != result? result.shape : null;
        }

        return null;
    }

    public String doTimeSquencePredict(float[] data, int width, int height) {
        // Returns null when the LSTM handle was never created or has been released.
        return this.mLSTM != 0 ? lstmPredict(this.mLSTM, data, width, height) : null;
    }

    /**
     * These native methods are bound from the mmocr library that the static block loads.
     */
    private native long initLstm(byte[] modelPath);

    private native String lstmPredict(long lstm, float[] data, int width, int height);

    private native OcrResult ocrRecognize(long lstm, byte[] yuv, int width, int height, int[] roi, int rotation, int dstWidth, int dstHeight,  OCRReport ocrReport);

    private native void releaseLstm(long lstm);

    static {
        // Catching Throwable keeps a failed load from breaking class initialization; the failure
        // is recorded in sSoLoad instead.
        try {
            System.loadLibrary("mmocr");
            Log.i(TAG, "load library mmocr succ");
            sSoLoad = true;
        } catch (Throwable ex) {
            sSoLoad = false;
            Log.e(TAG, "load library mmoc fail.e=" + ex);
        }

    }
}
