/*
 * Runs the beauty-renderer stage of picture taking on top of TakePictureProcessor.
 * doPictureProcess decodes and crops the captured bytes on a background task, converts the bitmap
 * and sends it through the shared FalconProcessor to the renderer on the GL thread. Each request's
 * handler, listener and save options wait in a bounded FIFO queue until the renderer's output
 * returns through onHandleProcessBitmapFinish, which takes the oldest entry, saves the bitmap and
 * reports the file or an error to that request's listener. Results are therefore paired with
 * requests purely by arrival order.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.processor;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import com.alipay.android.phone.falcon.falconlooks.BeautyRenderer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APTakePictureOption;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.common.TaskScheduleManager;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.image.assist.FalconFacade;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.alipay.multimedia.img.ImageInfo;

import java.util.concurrent.ArrayBlockingQueue;

public class FalconTakePictureProcessor extends TakePictureProcessor {
    private BeautyRenderer beautyRenderer;
    FalconProcessor falconProcessor;

    /**
     * FIFO of at most 4 requests waiting for rendered output; offer fails once it is full.
     */
    private ArrayBlockingQueue<SetPictureParams> pendingParams;

    public FalconTakePictureProcessor(FalconProcessor falconProcessor) {
        pendingParams = new ArrayBlockingQueue<SetPictureParams>(4);
        this.falconProcessor = falconProcessor;
    }

    public void setBeautyRender(BeautyRenderer beautyRender) {
        this.beautyRenderer = beautyRender;
    }

    public void handleSetPicture(Bitmap bitmap) {
        // Runs on the GL thread through message 102 sent by
        // FalconProcessor.setTakenPictureToFalcon.
        beautyRenderer.setPhoto(bitmap);
    }

    /**
     * 处理拍照回调的 data 数据，通过 onBitmapResult 或者
     * FalconTakePictureProcessor onHandleProcessBitmapFinish
     * 方法回调 bitmap
     */
    @Override
    protected void doPictureProcess(
            final Camera camera,
            final Handler handler,
            final SightCameraView.TakePictureListener listener,
            final byte[] data,
            final CameraParams params,
            final Camera.Size pictureSize, final int orientation,
            final APTakePictureOption option) {
        // 不开启美颜，直接返回
        if (null == beautyRenderer) {
            Logger.E("TakePictureProcessor", "doPictureProcess mBeautyRender is null!!!");
            // Error code 101 is reported when no renderer has been set.
            notifyProcessPictureError(handler,listener,101, data);
            return;
        }

        TaskScheduleManager.get().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    Logger.D("TakePictureProcessor", "falconFacade decode picture, pictureSize: ["
                            + pictureSize.height + "x" + pictureSize.width + "]");
                    // Decoding failures are logged and leave bitmap null, which falls through to
                    // the error post below.
                    bitmap = FalconFacade.get().cutImageKeepRatio(
                            data,
                            pictureSize.height,
                            pictureSize.width);
                } catch (Exception e) {
                    Logger.E("TakePictureProcessor", e, "falconFacade cutImageKeepRatio error");
                }
                if (null != bitmap) {
                    // The base-class conversion may also return null, which takes the same error
                    // path.
                    bitmap = convertPicture(bitmap, data, pictureSize, params);
                    if (null != bitmap) {
                        SetPictureParams setPictureParams = new SetPictureParams(FalconTakePictureProcessor.this,
                                handler, listener, bitmap, data, orientation, params, option);
                        // The request is queued before the bitmap is sent, so its entry is already
                        // waiting when the renderer's result comes back.
                        if (enqueueParams(setPictureParams)) {
                            falconProcessor.setTakenPictureToFalcon(bitmap);
                            return;
                        }
                    }
                }
                // This is reached when decoding or conversion produced no bitmap, or when the
                // pending queue is full. The error is delivered on the caller's handler with
                // code 2.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPictureTakenError(2, camera);
                    }
                });


            }
        });
    }

    /**
     * 处理美颜贴图好的 bitmap，将bitmap 保存到本地，并且回调
     * @param bitmap
     */
    public void onHandleProcessBitmapFinish(final Bitmap bitmap) {
        // Takes the oldest pending request; if the queue is empty the result is dropped and no
        // listener is called.
        final SetPictureParams params= pollParams();
        Logger.D("TakePictureProcessor", "onBitmapResult bitmap: " + bitmap + ", SetPictureParams: " + params);
        if (null != params) {
            if (null == bitmap) {
                Logger.D("TakePictureProcessor", "onBitmapResult notify save process picture error");
                // Error code 102 means the renderer returned no bitmap.
                notifyProcessPictureError(params.targetHandler,params.mPictureListener,102, params.originalData);
            } else {
                TaskScheduleManager.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        Point size = new Point();
                        // Saving runs on the task pool, not on the thread that delivered the
                        // rendered bitmap.
                        String filePath = savePicture(bitmap,params.orientation, size, params.cameraParams,
                                params.option);
                        if(null == filePath){
                            Logger.D("TakePictureProcessor", "onBitmapResult notify save process picture error");
                            // Error code 103 means savePicture returned no path.
                            notifyProcessPictureError(params.targetHandler,params.mPictureListener,103, params.originalData);
                        } else{
                            Logger.D("TakePictureProcessor", "onBitmapResult notify save process picture finish");
                            ImageInfo imageInfo = ImageInfo.getImageInfo(filePath);
                            notifyProcessFinished(filePath, imageInfo,params.targetHandler,params.mPictureListener);
                        }
                    }
                });
            }
        }
    }

    //region take picture event sequence info
    final boolean enqueueParams(SetPictureParams params) {
        // Non-blocking: returns false instead of waiting when 4 requests are already pending.
        return pendingParams.offer(params);
    }

    private SetPictureParams pollParams() {
        // Returns null when no request is pending.
        return pendingParams.poll();
    }

    /**
     * Holds what is needed to finish one request after rendering: handler and listener for
     * callbacks, original bytes for error reports, and orientation, camera params and options for
     * saving.
     */
    class SetPictureParams {
        public Bitmap mBitmap;
        public byte[] originalData;
        public SightCameraView.TakePictureListener mPictureListener;
        public Handler targetHandler;
        public int orientation;
        public CameraParams cameraParams;
        public APTakePictureOption option;
        final FalconTakePictureProcessor processor;

        public SetPictureParams(FalconTakePictureProcessor processor, Handler targetHandler, SightCameraView.TakePictureListener pictureListener,
                                Bitmap bitmap, byte data[], int orientation,
                                CameraParams cameraParams, APTakePictureOption option){
            this.processor = processor;
            this.targetHandler = targetHandler;
            mPictureListener = pictureListener;
            mBitmap = bitmap;
            originalData = data;
            this.orientation = orientation;
            this.cameraParams = cameraParams;
            this.option = option;
        }

    }
    //endregion
}
