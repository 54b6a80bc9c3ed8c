/*
 * Wraps a native face algorithm so the AR platform can detect or track faces in camera frames and
 * report them as a recognition result. setSupport must run before init, because init only starts
 * arFaceBase when face support is on. init also reads a strictness value from a remote switch and
 * picks a level from the object name. process then feeds each frame to getFaceTrackInfo in the
 * mode chosen by doTrack. It copies the per-face matrices, track ids and rects into one
 * FalconARPlatformRecData object that is kept and returned on every call, or clears that object
 * when no face is found.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.ar.switchAlipay.SwitchManager;
import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;
import com.alipay.android.phone.falcon.arplatform.face.FalconFaceInfo;
import com.alipay.android.phone.falcon.falconlooks.FalconFaceData;
import com.alipay.android.phone.falcon.falconlooks.Util.ConfigUtil;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.List;

public class FalconFaceEngine extends FalconBaseEngine {
	public static final String TAG = "FalconFaceEngine";
    public static final String FaceName_Normal = "FACENORMAL";
    public static final String FACEOBJECTNAME = "FACE_FACE_FACE";

    /**
     * processType: 0  face detect ,1  face track
     */
    private static final int REC = 0;
    /**
     * REC and TRACK are passed unchanged to getFaceTrackInfo as its processType argument.
     */
    private static final int TRACK = 1;

    /**
     * faceAlg instance. use it to get face info.
     */
    private FalconARFaceBase arFaceBase = new FalconARFaceBase();
    /**
     * flag to mark whether face alg has inited.
     */
    private boolean faceInitRes = false;
    /**
     * save the face result.
     */
    private FalconFaceData falconFaceData = null;
    /**
     * recogdata saved locally, and only update the changed parts.
     */
    private FalconARPlatformRecData recogData = new FalconARPlatformRecData();
    /**
     * isSupport:true, use face alg,false, no
     * for the black-listed machine, we do not use face alg, so do not support face rec.
     */
    private boolean isSupportFace = false;
    /**
     * Set only by doTrack and read on every process call, so a mode switch takes effect on the
     * next frame.
     */
    private int processType = REC;
    /**
     * Stays 0 unless getFaceConfidence finds a valid facestrict value; it is handed to
     * arFaceBase.init as the strictness.
     */
    private int faceConf = 0;

    public boolean isTrackEngine() {
		return true;
	}

    public FalconFaceEngine(String objectname) {
        super(objectname);
    }

    /**
     * Only 1 enables face support; 0, 2 or -1 all disable it, and the flag is read once inside
     * init.
     */
    public void setSupport(int isSupport) {
        if (isSupport == 1) {
            isSupportFace = true;
        } else {
            isSupportFace = false;
        }
    }

    @Override
    public void init(String objectName, List modelPath, String dataPath) {
        // get face strict conf
        getFaceConfidence();
        // Any object name other than FACENORMAL keeps level 1; FACENORMAL takes ConfigUtil.level
        // instead.
        int level = 1;
        if (FaceName_Normal.equals(objectName)) {
            level = ConfigUtil.level;
        }
        // When unsupported, arFaceBase is never initialised, so faceInitRes stays false and
        // getInitRes reports failure; both failure paths report the same error code 1.
        if (!isSupportFace) {
            LogUtil.logError(TAG, "in blacklist,not support");
            if (errorCallback != null) {
                errorCallback.onErrorCallBack(1);
            }
        } else {
            faceInitRes = arFaceBase.init(level, faceConf);
            if (faceInitRes == false) {
                LogUtil.logError(TAG, "faceDetectinit fail,face not available");
                if (errorCallback != null) {
                    errorCallback.onErrorCallBack(1);
                }
            }
        }
    }

    @Override
    public boolean getInitRes() {
        return faceInitRes;
    }

    /**
     * doTrack=true switches to track mode, false to detect mode
     */
    public void doTrack(boolean doTrack) {
        if (doTrack) {
            processType = TRACK;
        } else {
            processType = REC;
        }
    }

    /**
     * @param nv21         :image frame data
     * @param imgWidth:    :image width
     * @param imgHeight:   :image height
     * @param previewRect: :preview rect
     * @param detectRequest: 1 returns no result
     * @param camRotate:   camera rotation
     * @param camFacing: camera facing
     */
    @Override
    public synchronized FalconARPlatformRecData process(byte[] nv21, int imgWidth, int imgHeight, int[] previewRect, int detectRequest, int camRotate,
                                                        int camFacing) {
        // A request of 1 returns null at once and leaves the previous recogData contents
        // untouched.
        if (detectRequest == 1) {
            return null;
        }
        // get face algorithm result from face alg, and fill its value into recogdata
        falconFaceData = null;
        falconFaceData = arFaceBase.getFaceTrackInfo(nv21, imgWidth, imgHeight, camRotate, camFacing, processType);
        // fill face recog data into recogdata
        if (falconFaceData != null && falconFaceData.nFace > 0) {
            recogData.bSuccess = true;
            recogData.objectName = FACEOBJECTNAME;
            recogData.bTracked = true;
            // The FalconFaceInfo object is created once and reused, but its arrays are reallocated
            // each frame to the current face count, e.g. 3 faces gives a 3x16 matrix array, 3 ids
            // and 3x4 rects.
            if (recogData.faceInfo == null) {
                recogData.faceInfo = new FalconFaceInfo();
            }
            recogData.faceInfo.faceNum = falconFaceData.nFace;
            recogData.faceInfo.faceMatrix = new float[falconFaceData.nFace][16];
            recogData.faceInfo.faceTrackid = new int[falconFaceData.nFace];
            recogData.faceInfo.faceRect = new float[falconFaceData.nFace][4];
            // These fixed marker sizes are written on each successful frame, and clearResult sets
            // them back to 0.
            recogData.markerWidth = 134;
            recogData.markerHeight = 200;

            // Needs faceid, faceMatrix and faceRectLarge to hold at least nFace entries, with 16
            // and 4 values per face; the copy goes element by element into the freshly allocated
            // arrays.
            for (int i = 0; i < falconFaceData.nFace; i++) {
                recogData.faceInfo.faceTrackid[i] = falconFaceData.faceid[i];
                for (int j = 0; j < 16; j++) {
                    recogData.faceInfo.faceMatrix[i][j] = falconFaceData.faceMatrix[i][j];
                }
                for (int j = 0; j < 4; j++) {
                    recogData.faceInfo.faceRect[i][j] = falconFaceData.faceRectLarge[i][j];
                }
            }
        } else {
            // recogData is created with the field and clearResult returns the same instance, so
            // this keeps the object rather than nulling it.
            recogData = clearResult(recogData);
        }
        // Every caller gets the same shared object, and the next process call overwrites it.
        return recogData;
    }

    /**
     * Keeps the faceInfo object but nulls its arrays and also drops gestureInfo, so a cleared
     * result carries no face or gesture data.
     */
    private FalconARPlatformRecData clearResult(FalconARPlatformRecData recogData) {
        if (recogData == null) {
            return null;
        }
        recogData.bSuccess = false;
        recogData.objectName = null;
        recogData.bTracked = false;
        if (recogData.faceInfo != null) {
            recogData.faceInfo.faceNum = 0;
            recogData.faceInfo.faceMatrix = null;
            recogData.faceInfo.faceTrackid = null;
            recogData.faceInfo.faceRect = null;
        }
        recogData.markerWidth = 0;
        recogData.markerHeight = 0;
        recogData.gestureInfo = null;
        return recogData;
    }

    /**
     * release all alg res.
     */
    @Override
    public void release() {
        LogUtil.logInfo(TAG, "FalconFaceEngine release begin");
        arFaceBase.release();
        LogUtil.logInfo(TAG, "FalconFaceEngine release end");
    }

    @Override
    public boolean supportFrontCameraDetect() {
        return true;
    }

    /**
     * Any exception is logged and swallowed, and a null switch returns early; in both cases
     * faceConf keeps whatever value it already had. Example: facestrict 200 is not 0, 128 or 256,
     * so it is reset to 0, while 256 is kept.
     */
    private void getFaceConfidence() {
        try {
            JSONObject arPlatformConfig = SwitchManager.getSwitch("FALCON_AR_PLATFORM_CONFIG");
            if (arPlatformConfig == null) {
                LogUtil.logError(TAG, "FALCON_AR_PLATFORM_CONFIG null");
                return;
            }
            if (arPlatformConfig.containsKey("facestrict")) {
                faceConf = arPlatformConfig.getIntValue("facestrict");
            }
            LogUtil.logInfo(TAG, "before faceConf:" + faceConf);
            // 有效值 : 128, 256，无传入值则默认为最宽松
            boolean bValid = faceConf == 0 || faceConf == 128 || faceConf == 256;
            if (!bValid) {
                faceConf = 0;
                LogUtil.logInfo(TAG, "modify faceConf:" + faceConf);
            }
            LogUtil.logInfo(TAG, "after faceConf:" + faceConf);
        } catch (Throwable exce) {
            LogUtil.logError(TAG, "get FALCON_AR_PLATFORM_CONFIG fail:", exce);
        }
    }

}
