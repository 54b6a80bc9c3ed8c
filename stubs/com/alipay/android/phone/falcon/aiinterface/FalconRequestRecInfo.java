package com.alipay.android.phone.falcon.aiinterface;

/** Stand-in for Falcon's server-recognition request (only held here). */
public class FalconRequestRecInfo {
}
