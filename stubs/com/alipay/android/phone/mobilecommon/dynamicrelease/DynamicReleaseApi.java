package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.callback.DynamicReleaseCallback;
import com.alipay.mobile.common.transport.Request;

/**
 * Stand-in for mPaaS DynamicReleaseApi (bundles fetched from the wallet's release server, which
 * can't be had). Every bundle counts as part of this build: it is ready at once (progress 1.0, then onFinish).
 */
public class DynamicReleaseApi {
    private DynamicReleaseApi() {
    }

    public static DynamicReleaseApi getInstance(Context context) {
        return new DynamicReleaseApi();
    }

    public void requireBundle(String bundleName, DynamicReleaseCallback callback) {
        Request request = new Request();
        callback.transportCallback.onPreExecute(request);
        callback.transportCallback.onProgressUpdate(request, 1.0);
        callback.onFinish();
    }
}
