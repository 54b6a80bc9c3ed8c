package com.alipay.android.phone.falcon.arplatform.algorithm;

import com.alipay.android.phone.falcon.arplatform.FalconARErrorCallback;
import com.alipay.android.phone.falcon.arplatform.FalconBrainParam;
import com.alipay.android.phone.falcon.arplatform.FalconTrackTarget;

/**
 * Stand-in for Falcon's native AR engine host (SurfFreak marker recognition and tracking), a
 * device that can't run here: it starts no engine, so init and tracking fail and no frame is
 * recognised.
 */
public class FalconAlgorithmProcessor {
    private final FalconAlgorithmCallback callback;
    private FalconARErrorCallback errorCallback;

    public FalconAlgorithmProcessor(FalconAlgorithmCallback callback) {
        this.callback = callback;
    }

    public boolean initAlgorithm(FalconBrainParam param) {
        return false;
    }

    public void releaseAlgorithm() {
    }

    public boolean startTrack(FalconTrackTarget target, FalconBrainParam param) {
        return false;
    }

    public void setErrorCallback(FalconARErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void processFrame(byte[] data, int width, int height, int[] trackRect, int detectRequest, int processType) {
        callback.recogfinish(false, null);
    }

    public boolean getSurfFreakInitRes() {
        return false;
    }

    public void setCameraInfo(int orientation, int cameraId) {
    }

    public void reStartDetect() {
    }
}
