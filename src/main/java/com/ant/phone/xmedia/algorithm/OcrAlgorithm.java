/*
 * Runs OCR on camera frames on its own HandlerThread. init stores the model paths, the ROI and the
 * callback, connects an ImageReceiver to OcrImageCallback, and queues messages 2 and 0. Every
 * message goes to an OcrWorkHandler built on that thread's looper, so the work runs in queue order
 * on one thread. start and stop toggle running, which handleYuvOcr checks both before and after
 * recognition. stop also queues messages 2 and 3, then blocks on lock until onThreadQuit signals
 * or 2.5 seconds pass. Results and init failures reach the XMediaCallback as an XMediaResponse
 * with mode 16.
 */
package com.ant.phone.xmedia.algorithm;

import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.alipaylogger.Log;
import com.alipay.android.phone.falcon.xmedia.XNNJNI;
import com.ant.phone.xmedia.XMediaEngine;
import com.ant.phone.xmedia.api.utils.FrameCapture;
import com.ant.phone.xmedia.api.utils.OtherUtils;
import com.ant.phone.xmedia.ocr.OcrResult;
import com.ant.phone.xmedia.ocr.OcrWrapper;
import com.ant.phone.xmedia.params.ErrorInfo;
import com.ant.phone.xmedia.params.XMediaOcrResult;
import com.ant.phone.xmedia.params.XMediaResponse;
import com.ant.phone.xmedia.params.XMediaResult;
import com.ant.phone.xmedia.receiver.ImageReceiver;
import com.ant.phone.xmedia.uclog.OCRReport;

import java.util.ArrayList;
import java.util.List;

public class OcrAlgorithm {
    /**
     * Handle returned by XNNJNI.init. While it is 0, handleYuvOcr skips frames and handleInit
     * tries to initialize again.
     */
    long nativeInstance = 0;
    /**
     * Cleared on every exit from handleYuvOcr and in handleUninit, so it never stays set after a
     * frame ends or the engine is released.
     */
    volatile boolean busy = false;
    private HandlerThread workThread = null;
    private OcrWorkHandler workHandler = null;
    private ImageReceiver imageReceiver;

    OcrWrapper ocrWrapper;

    private int frameIndex = 0;
    volatile boolean running = false;
    /**
     * Rotation in degrees. handleYuvOcr handles only 0, 90, 180 and 270 and drops frames for any
     * other value.
     */
    int rotation = 0;
    private String modelPath;
    private String tfModelPath;
    private String lstmModelPath;
    private XMediaEngine.XMediaCallback callback;
    FrameCapture frameCapture;
    byte[] yuvBuffer;
    /**
     * Optional crop given as fractions {left, top, right, bottom} of the upright image. Null means
     * the whole frame.
     */
    private float[] roi;
    private OCRReport report;
    int sessionCount = 0;

    public final void init(String bizId, int mode, String model_path, String ocr_model_path, String lstm_model_path, float[] roi, XMediaEngine.XMediaCallback cb) {
        Log.i("OcrAlgorithm", "ocr init, model_path:" + model_path + ",tfModelPath:" + ocr_model_path + ", lstmModelPath:" + lstm_model_path + ",bizId:" + bizId + ", mode=" + mode);
        modelPath = model_path;
        tfModelPath = ocr_model_path;
        lstmModelPath = lstm_model_path;
        callback = cb;
        this.roi = roi;

        report = new OCRReport();
        report.setBizId(bizId);
        report.setBizType(mode);
        report.setXnnDetectModel(modelPath);
        report.setXnnRecModel(tfModelPath);
        report.setLstmModel(lstmModelPath);

        if (imageReceiver == null) {
            imageReceiver = new ImageReceiver();
        }
        imageReceiver.init();
        imageReceiver.setCallback(imageCallback);

        Message msg = Message.obtain();
        // Both messages go to the same looper, so 2 is handled before 0.
        msg.what = 2;
        sendMessage(msg);

        msg = Message.obtain();
        msg.what = 0;
        sendMessage(msg);
    }

    public final void start() {
        Log.i("OcrAlgorithm", "ocr start");
        running = true;
    }


    public final void stop() {
        running = false;
        if (imageReceiver != null) {
            imageReceiver.uninit();
        }
        // Pending messages 0 and 1 are dropped first, so no queued work of those kinds runs after
        // stop.
        removeMessages(0);
        removeMessages(1);
        Message msg = Message.obtain();
        msg.what = 2;
        sendMessage(msg);
        msg = Message.obtain();
        msg.what = 3;
        // Reset before queuing 3, so a true value left by an earlier stop cannot skip the wait.
        threadQuitDone = false;
        sendMessage(msg);
        synchronized (lock) {
            try {
                // The flag is read and waited on under the lock that onThreadQuit uses to set it,
                // so a signal sent before the wait begins is not lost. After 2500 ms stop returns
                // anyway.
                if (!threadQuitDone) {
                    lock.wait(2500);
                }
            } catch (InterruptedException e) {
                Log.e("OcrAlgorithm", "wait exp:", e);
            }
        }
        Log.i("OcrAlgorithm", "stop end");
    }

    private Object lock = new Object();
    private volatile boolean threadQuitDone = false;
    /**
     * 停止完成以后，需要通知workThread的执行锁
     */
    final void onThreadQuit() {
        try {
            if (report != null) {
                report.report();
            }
            // Quitting the looper ends the work thread, and the next sendMessage builds a new one.
            workThread.getLooper().quit();
        } catch (Exception e) {
            Log.e("OcrAlgorithm", "quit exp:", e);
        } finally {
            Log.i("OcrAlgorithm", "thread quit");
            synchronized (lock) {
                // Set in finally, so stop is woken even when report or quit throws.
                threadQuitDone = true;
                lock.notifyAll();
                Log.i("OcrAlgorithm", "notifyAll");
            }
        }
    }
    final void handleInit() {
        Log.i("OcrAlgorithm", "handleInit...");
        frameIndex = 0;
        long t = System.currentTimeMillis();
        // Repeated init messages keep the existing handle rather than creating a second native
        // instance.
        if (nativeInstance != 0) {
            Log.i("OcrAlgorithm", "handleInit but already inited, just skip.");
        } else {
            nativeInstance = XNNJNI.init(OtherUtils.resolveModel(modelPath));
            // The wrapper is built even when the handle is 0. The failure is reported below, and
            // handleYuvOcr then skips frames.
            ocrWrapper = new OcrWrapper(nativeInstance,tfModelPath,lstmModelPath);
            long t_end = System.currentTimeMillis();
            Log.i("OcrAlgorithm", "init done, mNativeInstance: " + nativeInstance + ", cost time:" + (t_end - t) + "ms");

            if (nativeInstance == 0) {
                Log.i("OcrAlgorithm", "frame xnn algorithm init failed.");
                if (callback != null) {
                    XMediaResponse resp = new XMediaResponse();
                    resp.mErrInfo = new ErrorInfo(10003, "frame xnn algorithm init failed.");
                    resp.mMode = 16;
                    callback.onResponse(resp);
                }
            }
        }
    }

    final void handleYuvOcr(int yuvWidth, int yuvHeight) {
        Log.i("OcrAlgorithm", "handleYuvOcr.w=" + yuvWidth + ",h=" + yuvHeight);
        long now = System.currentTimeMillis();
        try {
            if (nativeInstance == 0) {
                Log.w("OcrAlgorithm", "xnn not init. skip");
                return;
            }
            int imageW = yuvWidth;
            int imageH = yuvHeight;
            // For 90 and 270 the upright image has its sides swapped. For example, a 640x480 frame
            // at 90 becomes 480x640.
            if (this.rotation == 90 || this.rotation == 270) {
                imageW = yuvHeight;
                imageH = yuvWidth;
            }
            int roi_l = 0, roi_t = 0, roi_w = imageW, roi_h = imageH; // 默认不裁剪
            if (roi != null) {
                Log.i("OcrAlgorithm", "handleYuvOcr with roi:(" + roi[0] + "," + roi[1] + "," + roi[2] + "," + roi[3] + ")");
                // 当有指定裁剪区域，则转换为像素来进行裁剪，宽高已经为实际映射长宽
                roi_l = (int) (imageW * roi[0]); // l
                roi_t = (int) (imageH * roi[1]); // t
                roi_w = (int) (imageW * (roi[2] - roi[0])); // w
                roi_h = (int) (imageH * (roi[3] - roi[1])); // h
            }

            if (!running) {
                Log.i("OcrAlgorithm", "handleYuvOcr not running, return.");
                return;
            }
            // The frame is turned back by the opposite angle: 90 gives 270, and 0 gives 360, which
            // is folded to 0.
            int ocr_rotation = 360 - rotation;   // 反方向的旋转角度
            if (360 == ocr_rotation) ocr_rotation = 0;
            int dst_w = roi_w;
            int dst_h = roi_h;
            // 按旋转角度换算裁剪ROI
            int[] refined_roi;
            if (this.rotation == 0) {          // no rotation
                refined_roi = new int[]{roi_l, roi_t, roi_w, roi_h};
            } else if (this.rotation == 90) {   // rotation = 90
                // Maps the upright ROI to raw frame coordinates. For the example this gives
                // {160,120,320,240}, which lies inside the 640x480 frame.
                refined_roi = new int[]{roi_t, roi_l, roi_h, roi_w};
            } else if (this.rotation == 180) {  // rotation = 180
                // At 180 the offsets are mirrored. For example, a 100-wide ROI at left 50 on a
                // 640-wide image starts at 490.
                refined_roi = new int[]{imageW - roi_w - roi_l, imageH - roi_h - roi_t, roi_w, roi_h};
            } else if (this.rotation == 270) {  // rotation = 270
                refined_roi = new int[]{imageH - roi_h - roi_t, roi_l, roi_h, roi_w};
            } else {
                Log.e("OcrAlgorithm", "rotation is not supported.");
                return;
            }

            // dst_w and dst_h keep the ROI size in upright orientation, 240x320 in the example.
            OcrResult ocrResult = ocrWrapper.recognize(yuvBuffer, yuvWidth, yuvHeight, refined_roi,ocr_rotation, dst_w, dst_h, report);
            if (ocrResult == null) {
                Log.i("OcrAlgorithm", "handleYuvOcr.ocrRecognize return null..");
                return;
            }
            if (ocrResult.retCode != 0 || TextUtils.isEmpty(ocrResult.recognizeResult)) {
                Log.i("OcrAlgorithm", "handleYuvOcr.ocrRecognize retCode=" + ocrResult.retCode + ",result=" + ocrResult.recognizeResult);
                return;
            }
            Log.i("OcrAlgorithm", "handleYuvOcr.result=" + ocrResult.recognizeResult);
            // Checked again after recognition, so a stop that arrives during the native call
            // suppresses the callback.
            if (!running) {
                Log.i("OcrAlgorithm", "handleYuvOcr not running, return.");
                return;
            }
            if (this.report != null) {
                this.report.setTotalCost(System.currentTimeMillis() - now);
                report.setResult(0);
                report.setRegResult(ocrResult.recognizeResult);
            }
            if (this.callback != null) {
                XMediaResponse resp = new XMediaResponse();
                final ErrorInfo err = new ErrorInfo(0, "no error");
                resp.mErrInfo = err;
                resp.mMode = 16;
                final List<XMediaResult> list = new ArrayList<XMediaResult>(1);
                final XMediaOcrResult ocr = new XMediaOcrResult();
                ocr.ocrResult = ocrResult.recognizeResult;
                ocr.thumbnailWidth = ocrResult.thumbnailWidth;
                ocr.thumbnailHeight = ocrResult.thumbnailHeight;
                ocr.roiWidth = ocrResult.roiWidth;
                ocr.roiHeight = ocrResult.roiHeight;
                ocr.argb = ocrResult.argb;
                ocr.roiArgb = ocrResult.roiargb;
                ocr.cropRoiWidth = ocrResult.cropRoiWidth;
                ocr.cropRoiHeight = ocrResult.cropRoiHeight;
                ocr.cropRoiArgb = ocrResult.cropRoiArgb;

                list.add(ocr);
                resp.mResult = list;
                this.callback.onResponse(resp);
            }

        } catch (Throwable tr) {
            Log.e("OcrAlgorithm", "handleYuvOcr exp:", tr);
        } finally {
            // Early returns also pass through here, but frameIndex below advances only when the
            // try block finishes or throws.
            busy = false;
        }
        frameIndex++;
        long end = System.currentTimeMillis();
        Log.i("OcrAlgorithm", "handleYuvOcr took " + (end - now) + "ms, frame index:" + frameIndex);
    }

    final void handleUninit() {
        Log.i("OcrAlgorithm", "handleUninit, mNativeInstance:" + nativeInstance);
        long t1 = System.currentTimeMillis();
        // The wrapper was built on nativeInstance, so it is released before the native handle.
        if (this.ocrWrapper != null) {
            this.ocrWrapper.release();
            ocrWrapper = null;
        }

        if (nativeInstance != 0) {
            XNNJNI.release(nativeInstance);
            nativeInstance = 0;
        }

        busy = false;

        Log.i("OcrAlgorithm", "handleUninit took " + (System.currentTimeMillis() - t1) + "ms");
    }

    private void removeMessages(int what) {
        if (workHandler != null && workThread != null && workThread.isAlive() && workHandler.getLooper() != null) {
            Log.i("OcrAlgorithm", "removeMessages what: " + what);
            workHandler.removeMessages(what);
        }
    }

    final boolean sendMessage(Message msg) {
        boolean ret;
        // The current handler is reused only while its thread is alive. Otherwise ensureWorkThread
        // starts a new one, so a send after onThreadQuit restarts the thread.
        if (workHandler != null && workThread != null && workThread.isAlive() && workHandler.getLooper() != null) {
            ret = workHandler.sendMessage(msg);
        } else {
            ensureWorkThread();
            ret = workHandler.sendMessage(msg);
        }
        return ret;
    }

    final void installExceptionHandler() {
        Thread.currentThread().setUncaughtExceptionHandler(new OcrExceptionHandler(this));
    }

    private synchronized void ensureWorkThread() {
        // Synchronized, so concurrent senders create only one new thread. The timestamp gives each
        // thread a distinct name.
        if (workHandler == null || !workThread.isAlive()) {
            workThread = new HandlerThread("XMedia_OCRThread_" + System.currentTimeMillis());
            workThread.start();
            workHandler = new OcrWorkHandler(this, this, workThread.getLooper());
            Log.d("OcrAlgorithm", "ocr work thread prepared.");
        }
    }

    /**
     * Created with this instance and given to the ImageReceiver in init.
     */
    private ImageReceiver.ImageCallback imageCallback = new OcrImageCallback(this);


}
