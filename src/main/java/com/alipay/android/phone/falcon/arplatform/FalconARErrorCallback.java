package com.alipay.android.phone.falcon.arplatform;

/** Told an AR engine's error code. */
public interface FalconARErrorCallback {
    void onErrorCallBack(int code);
}
