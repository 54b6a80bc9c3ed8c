package com.alipay.android.phone.falcon.ar.switchAlipay;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.arplatform.FalconBrainParam;

/** Stand-in for Falcon's cloud switches (the config server can't be had): no switch is set, the params stay as given. */
public class SwitchManager {
    public FalconBrainParam getARPlatformSwtich(FalconBrainParam param) {
        return param;
    }

    public static JSONObject getSwitch(String key) {
        return null;
    }
}
