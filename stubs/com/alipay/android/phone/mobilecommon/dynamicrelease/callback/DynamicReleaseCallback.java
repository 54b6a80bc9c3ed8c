package com.alipay.android.phone.mobilecommon.dynamicrelease.callback;

import com.alipay.mobile.common.transport.TransportCallback;

/** Stand-in for mPaaS DynamicReleaseCallback: the download's progress goes to the transport callback, onFinish when the bundle is ready. */
public class DynamicReleaseCallback {
    public final TransportCallback transportCallback;

    public DynamicReleaseCallback(TransportCallback transportCallback) {
        this.transportCallback = transportCallback;
    }

    public void onFinish() {
    }
}
