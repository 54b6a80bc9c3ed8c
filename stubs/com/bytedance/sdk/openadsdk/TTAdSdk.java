// Stand-in for the ByteDance/CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    static String appId;

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
