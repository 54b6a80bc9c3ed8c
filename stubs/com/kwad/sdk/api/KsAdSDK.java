// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    static String appId;

    public static void init(Context context, SdkConfig config) {
        appId = config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
