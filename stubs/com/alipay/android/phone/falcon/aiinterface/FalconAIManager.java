package com.alipay.android.phone.falcon.aiinterface;

/** Stand-in for Falcon's AI manager: the signed-in user id (no one is signed in to the wallet here). */
public class FalconAIManager {
    public static String getUid() {
        return "";
    }
}
