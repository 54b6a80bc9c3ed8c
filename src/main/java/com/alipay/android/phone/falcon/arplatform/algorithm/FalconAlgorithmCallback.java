package com.alipay.android.phone.falcon.arplatform.algorithm;

import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;

/** Told when the engines finished a frame. */
public interface FalconAlgorithmCallback {
    void recogfinish(boolean success, FalconARPlatformRecData data);
}
