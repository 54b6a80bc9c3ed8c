package com.alipay.android.phone.falcon.arplatform.algorithm;

import com.alipay.android.phone.falcon.falconlooks.FalconFaceData;

/** Stand-in for Falcon's native face tracker (a device that can't run here): init fails, no face is found. */
public class FalconARFaceBase {
    public boolean init(int level, int conf) {
        return false;
    }

    public FalconFaceData getFaceTrackInfo(byte[] nv21, int width, int height, int rotate, int facing, int processType) {
        return null;
    }

    public void release() {
    }
}
