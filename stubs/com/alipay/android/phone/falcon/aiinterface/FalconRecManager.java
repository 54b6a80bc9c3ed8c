package com.alipay.android.phone.falcon.aiinterface;

/** Stand-in for Falcon's server recognition (the wallet's recognition server can't be had): init reports it unavailable. */
public class FalconRecManager {
    public interface InitCallback {
        void onInit(boolean success);
    }

    public void initFalconRecManager(InitCallback callback) {
        callback.onInit(false);
    }

    public void releaseFalconRecManager() {
    }
}
