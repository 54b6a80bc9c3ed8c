/*
 * Keeps the user's filter, material and beauty choices and forwards each one to a beauty renderer
 * by posting numbered messages to a GL-thread handler; the codes sent match the cases that
 * handleGLMessage applies. setBeautyRenderAndGlHandler replays the stored settings through
 * setupPreSettings, so choices made before a renderer exists still take effect once it arrives.
 * When the selected material needs raw frames, the object registers itself as the camera's
 * buffered preview callback and feeds each NV21 frame to the renderer with an orientation code.
 * Picture taking is delegated to a FalconTakePictureProcessor that holds a reference back to this
 * object: the decoded photo returns here and goes to the GL thread as message 102, and the
 * rendered result comes back through onBitmapResult. Face detection codes are posted to the
 * listener on the main thread.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.processor;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.android.phone.falcon.falconlooks.BeautyRenderer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APTakePictureOption;
import com.alipay.android.phone.mobilecommon.multimedia.material.APMaterialInfo;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.APDetectionResult;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.common.TaskScheduleManager;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.OrientationDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜，贴图管理类
 */
public class FalconProcessor implements Camera.PreviewCallback {

    private static final String TAG = "FalconProcessor";

    public static final int NO_FILTER = 0;
    /**
     * Applied on the GL thread by message 100; NO_FILTER (0) counts as no filter in
     * isApplyMaterialOrFilter.
     */
    private int filterId = NO_FILTER;
    /**
     * Empty string means no material; written from a background task in setMaterial, not on the
     * caller's thread.
     */
    String materialId = "";
    private BeautyRenderer beautyRenderer;
    // Take-picture processor working with the beauty renderer.
    private FalconTakePictureProcessor takePictureProcessor;

    /**
     * Null until setBeautyRenderAndGlHandler runs; setters that find it null only store their
     * value, and setupPreSettings resends them later.
     */
    Handler glHandler;

    Camera camera;
    APMaterialInfo materialInfo;
    /**
     * 需要转码Material的opengl渲染时将Pre buffer转为yuv再让opengl处理,其它得直接渲染到屏幕
     */
    boolean materialNeedsYuv = false;

    private int cameraId;

    // 前后摄像头判断
    private int orientation = 90;
    private boolean frontFacing = false;
    /**
     * Cached preview size; null forces setupPreviewCallbackBuffer to query the camera again and
     * rebuild the buffers.
     */
    private Camera.Size previewSize;
    /**
     * Byte size of one NV21 frame at previewSize; frames of any other length are not requeued in
     * handleFrameCallback.
     */
    private int previewBufferSize;
    private List<byte[]> previewBuffers;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    SightCameraView.FaceDetectionListener faceDetectionListener;
    // 当前是否启动了美颜
    private boolean useBeauty;

    public FalconProcessor() {
        Logger.D(TAG, "create FalconProcessor");
        takePictureProcessor = new FalconTakePictureProcessor(this);
    }

    // region external calls
    public void setBeautyRenderAndGlHandler(BeautyRenderer beautyRender, Handler glHandler) {
        Logger.D(TAG, "setBeautyRenderAndGlHandler beautyRender: " +
                beautyRender + ", glHandler: " + glHandler);
        beautyRenderer = beautyRender;
        beautyRenderer.setType(BeautyRenderer.TYPE_VIDEO);
        this.glHandler = glHandler;
        takePictureProcessor.setBeautyRender(beautyRender);
        // Replays stored filter, material and beauty values now that a renderer and GL handler
        // exist.
        setupPreSettings();
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * set filter
     *
     * @param filter the filter
     */
    public void setFilter(final int filter) {
        Logger.D(TAG, "setFilter filter: " + filter);
        this.filterId = filter;
        if (null != glHandler) {
            glHandler.sendEmptyMessage(100);
        }
    }

    /**
     * set material
     *
     * @param id the material id
     */
    public void setMaterial(final String id) {
        Logger.D(TAG, "setMaterial id: " + id + ", camera: " + camera);
        // With no camera the call is dropped and materialId keeps its old value, so a later
        // setupPreSettings replays the previous material.
        if (null == camera) {
            return;
        }

        TaskScheduleManager.get().execute(new Runnable() {
            @Override
            public void run() {
                materialId = TextUtils.isEmpty(id) ? "" : id;
                // The material lookup runs on the shared task pool, and message 101 is sent only
                // after materialInfo is assigned.
                materialInfo = AppUtils.getMaterialService().getMaterialInfo(materialId);
                // Raw YUV frames are fed only for a non-empty id whose material type is 1; any
                // other material leaves frame feeding off.
                materialNeedsYuv = !TextUtils.isEmpty(id) && 1 == materialInfo.type;
                if (materialNeedsYuv) {
                    setupPreviewCallbackBuffer(camera, FalconProcessor.this);
                }
                if (null != glHandler) {
                    glHandler.sendEmptyMessage(101);
                }
            }
        });
    }

    /**
     * set face detection listener
     * @param listener
     */
    public void setFaceDetectionListener(SightCameraView.FaceDetectionListener listener) {
        Logger.D(TAG, "setFaceDetectionListener listener: " + listener);
        this.faceDetectionListener = listener;
    }

    /**
     * 设置是否使用美颜
     * @param use
     */
    public void setUseBeauty(boolean use) {
        Logger.D(TAG, "setUseBeauty use: " + use);
        this.useBeauty = use;
        if (null != glHandler) {
            // The boolean is boxed into the message object and unboxed again in case 103 of
            // handleGLMessage.
            glHandler.obtainMessage(103,use).sendToTarget();
        }
    }

    public void onCameraSwitch(Camera camera,int cameraId,CameraParams params){
        Logger.D(TAG, "onCameraSwitch camera: " + camera +
                ", cameraId: " + cameraId + ", params: " + params);
        long startSwitch = System.currentTimeMillis();
        this.camera = camera;
        // Clearing the cached size and buffers makes the next setupPreviewCallbackBuffer read the
        // new camera's resolution and allocate matching buffers.
        previewSize = null;
        previewBuffers = null;
        if (materialNeedsYuv) {
            setupPreviewCallbackBuffer(camera, this);
        }

        // Updates frontFacing, which getFalconOrientation uses to pick between the front and back
        // code sets.
        setupCameraInfo(cameraId);

        this.cameraId = cameraId;

        long cost = System.currentTimeMillis() - startSwitch;
        Logger.D(TAG, "onCameraSwitch cost: " + cost);
    }

    public void setupPreSettings() {
        // Each setter resends its own GL message; setMaterial also repeats the material lookup on
        // the task pool.
        setFilter(filterId);
        setMaterial(materialId);
        setUseBeauty(useBeauty);
        Logger.D(TAG, "setupPreSettings filterId: " + filterId + ", materialId: " + materialId + ", useBeauty: " + useBeauty);
    }
    // endregion

    // region Camera
    // 设置前后摄像头信息
    private void setupCameraInfo(int cameraId) {
        // 判断是前置摄像头还是后置摄像头
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        frontFacing = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        orientation = frontFacing ? 270 : 90;

        Logger.D(TAG, "setupCameraInfo mOrientation: " + orientation);
    }

    public void setupPreviewCallbackBuffer(Camera cam, Camera.PreviewCallback cb) {
        Logger.D(TAG, "setupPreviewCallbackBuffer start! cb: "+ cb +", camera: "+cam);
        if (null == cam) {
            return;
        }
        // Stays true when size and buffers were already set up, in which case the buffers are not
        // queued to the camera again.
        boolean usedCache = true;
        if (previewSize == null) {
            try {
                // getParameters can throw a RuntimeException, for example on a released camera;
                // then no callback is registered at all.
                previewSize = cam.getParameters().getPreviewSize();
            } catch (RuntimeException exp) {
                Logger.E(TAG, exp, "setupPreviewCallbackBuffer exp");
                return;
            }

            if (null != previewSize) {
                Logger.D(TAG, "setupPreviewCallbackBuffer previewSize: " + previewSize.width + "x" + previewSize.height);
                // NV21 uses 12 bits per pixel, so a 1280x720 preview gives 1280*720*12/8 =
                // 1,382,400 bytes per buffer.
                previewBufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            }
            usedCache = false;
        }
        setupPreviewCallback(cam, cb, usedCache);
        Logger.D(TAG, "setupPreviewCallbackBuffer end, by cache: " + usedCache);
    }

    private void setupPreviewCallback(Camera cam, Camera.PreviewCallback cb, boolean cache) {
        if (!cache) {
            // New buffers are queued only when the preview size was just re-queried.
            addCallbackBuffers(cam);
        }

        try {
            cam.setPreviewCallbackWithBuffer(cb);
        } catch (Exception exp) {
            Logger.E(TAG, "setPreviewCallbackWithBuffer exp:", exp);
        }
    }

    private void addCallbackBuffers(Camera cam) {
        if (previewBuffers == null) {
            // Three buffers are allocated once and the same arrays are reused on later calls until
            // onCameraSwitch clears the list.
            int counter = (int) Math.ceil(3);
            previewBuffers = new ArrayList<byte[]>(counter);

            for (int i = 0; i < counter; i++) {
                previewBuffers.add(new byte[previewBufferSize]);
            }
        }

        for (byte[] buffer : previewBuffers) {
            // With setPreviewCallbackWithBuffer the camera fills only buffers queued here, so at
            // least one must be queued for frames to arrive.
            cam.addCallbackBuffer(buffer);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Uses the cached previewSize, not a fresh query, for the frame dimensions.
        handleFrameCallback(data, camera, previewSize);
    }

    public void handleFrameCallback(byte[] yuv, Camera mCamera, Camera.Size previewSize) {
        if (beautyRenderer == null) {
            Logger.D(TAG, "handleFrameCallback mBeautyRender is null");
        }
        // Frames are handed to the renderer only while the current material needs YUV; otherwise
        // the buffer is simply returned.
        if (materialNeedsYuv && null != beautyRenderer && null != yuv) {
            beautyRenderer.setYUVFrame(yuv, previewSize.width, previewSize.height, getFalconOrientation());
        }

        // Hand the buffer back to the camera, or a fresh one if its size does not match.
        if (null != yuv && yuv.length == previewBufferSize) {
            mCamera.addCallbackBuffer(yuv);
        } else {
            // A null or wrong-sized buffer is replaced by a new array of previewBufferSize so the
            // queue keeps the same depth.
            mCamera.addCallbackBuffer(new byte[previewBufferSize]);
        }
    }
    // endregion

    /**
     * doTakePicture，处理 takePicture 请求，处理逻辑会实现 PictureCallback 接口，将 data 转换为 bitmap，
     * 再将 bitmap 设置到 falcon 中，处理完成后会回调 FalconTakePictureProcessor onHandleProcessBitmapFinish 方法。
     * 然后由 FalconTakePictureProcessor 处理保存图片操作。
     * @param listener
     * @param callbackLooper
     * @param cameraParams
     * @param option
     */
    public void takePicture(SightCameraView.TakePictureListener listener, Looper callbackLooper
            , CameraParams cameraParams, APTakePictureOption option) {
        if (beautyRenderer != null) {
            // Tells the renderer a capture is starting before the camera is asked for the picture.
            beautyRenderer.clickTakePicBtn(true);
        }
        try {
            // 开始拍照
            takePictureProcessor.takePicture(camera, cameraId, listener, callbackLooper, cameraParams, option);
        } catch (Throwable exception) {
            Logger.E(TAG, exception, "takePicture error! listener: " +
                    listener + ", looper: " + callbackLooper + ", params: " + cameraParams);
            //提供快照回调接口，记录快照错误日志
            if (null != listener) {
                listener.onPictureProcessError(1, null);
            }
        }
    }

    /**
     * Handles the messages sent to the GL thread: filter, material, taken picture and beauty switch.
     * @param msg
     */
    public boolean handleGLMessage(Message msg) {
        // Codes other than 100 to 103 return false so the caller can handle them itself.
        boolean handled = true;
        switch (msg.what) {
            case 100:
                if (null != beautyRenderer) {
                    beautyRenderer.setFilter(filterId);
                }
                break;
            case 101:
                if (null != beautyRenderer) {
                    // materialInfo is assigned before message 101 is sent in setMaterial, so it
                    // reflects the latest completed lookup.
                    beautyRenderer.setMaterialPath(materialInfo.materialPath);
                }
                break;
            case 102:
                // Passes the decoded photo into the renderer on the GL thread; the rendered result
                // later arrives through onBitmapResult.
                takePictureProcessor.handleSetPicture((Bitmap) msg.obj);
                break;
            case 103:
                if (null != beautyRenderer) {
                    beautyRenderer.setBeautyOn((Boolean) msg.obj);
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    // region face detection
    public void onResult(int res) {
        // Wraps the code in an APDetectionResult and posts it to the main thread; with no listener
        // the result is only logged.
        Logger.D(TAG, "onFaceDetectionResult: " + res);
        if (faceDetectionListener != null) {
            final APDetectionResult result = new APDetectionResult();
            result.code = res;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    faceDetectionListener.onFaceDetection(result);
                }
            });
        }
    }
    // endregion

    public void onBitmapResult(Bitmap bitmap) {
        // The renderer's output is paired with the oldest pending picture request in
        // FalconTakePictureProcessor.
        takePictureProcessor.onHandleProcessBitmapFinish(bitmap);
    }

    public boolean isApplyMaterialOrFilter() {
        // True when a non-zero filter or a non-empty material id is set, independent of the beauty
        // switch.
        return filterId != NO_FILTER || !TextUtils.isEmpty(materialId);
    }

    private int getFalconOrientation() {
        OrientationDetector detector = OrientationDetector.getInstance(AppUtils.getApplicationContext());
        // Front camera maps device orientation 90 to 1004, 180 to 1002, 270 to 1003 and any other
        // value, such as 0, to 1001; the back camera uses 1008, 1006, 1007 and 1005 in the same
        // order.
        int orientation = detector.getDevOrientation();
        //前置
        int formatedOrientation = 0;
        if (frontFacing) {
            switch (orientation) {
                case 90:
                    formatedOrientation = 1004;
                    break;
                case 180:
                    formatedOrientation = 1002;
                    break;
                case 270:
                    formatedOrientation = 1003;
                    break;
                default:
                    formatedOrientation = 1001;
                    break;
            }
            //后置
        } else {
            switch (orientation) {
                case 90:
                    formatedOrientation = 1008;
                    break;
                case 180:
                    formatedOrientation = 1006;
                    break;
                case 270:
                    formatedOrientation = 1007;
                    break;
                default:
                    formatedOrientation = 1005;
                    break;
            }
        }
        return formatedOrientation;
    }

    public void setTakenPictureToFalcon(Bitmap bitmap) {
        // Requires glHandler to be set; message 102 makes handleSetPicture run on the GL thread.
        glHandler.obtainMessage(102,bitmap).sendToTarget();
    }

}
