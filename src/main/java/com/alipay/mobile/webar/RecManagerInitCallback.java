/*
 * Logs whether server recognition set up, under the MarkerDetectorImpl tag. The detector passed in
 * is not kept, so the outcome changes nothing else.
 */
package com.alipay.mobile.webar;

import com.alipay.android.phone.falcon.aiinterface.FalconRecManager;
import com.alipay.mobile.nebula.util.H5Log;

/** Logs whether server recognition (markers "server:…") is available. */
class RecManagerInitCallback implements FalconRecManager.InitCallback {
    RecManagerInitCallback(MarkerDetectorImpl detector) {
    }

    @Override
    public void onInit(boolean success) {
        H5Log.d("MarkerDetectorImpl", "server recognition init: " + success);
    }
}
