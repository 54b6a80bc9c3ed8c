// Stand-in for the Tencent GDT (优量汇) ad SDK com.qq.e, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    /** Why a GDT load fails now, or null. */
    public static String failure() {
        return com.adnetworks.standin.AdStandIn.failure("gdt", appId);
    }
}
