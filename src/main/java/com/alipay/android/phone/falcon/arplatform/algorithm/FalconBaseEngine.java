/*
 * Base of one AR engine. A subclass loads its models in init, turns an NV21 frame into a
 * FalconARPlatformRecData in process, reports its camera and tracking support, and frees its state
 * in release.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import com.alipay.android.phone.falcon.arplatform.FalconARErrorCallback;
import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;

import java.util.List;

/** One AR engine (face, gesture, …) of the engine host. */
public abstract class FalconBaseEngine {
    /**
     * Set once at construction; init also receives a name as a parameter.
     */
    protected final String objectName;
    /**
     * Left null by this class; callers assign it directly.
     */
    public FalconARErrorCallback errorCallback;

    public FalconBaseEngine(String objectName) {
        this.objectName = objectName;
    }

    public abstract void init(String objectName, List modelPath, String dataPath);

    public abstract FalconARPlatformRecData process(byte[] nv21, int imgWidth, int imgHeight, int[] previewRect,
                                                    int detectRequest, int camRotate, int processType);

    public abstract boolean supportFrontCameraDetect();

    public abstract boolean isTrackEngine();

    public abstract void release();

    public abstract boolean getInitRes();

    /**
     * Does nothing unless a subclass overrides it, unlike the abstract methods.
     */
    public void resetEngine() {
    }
}
