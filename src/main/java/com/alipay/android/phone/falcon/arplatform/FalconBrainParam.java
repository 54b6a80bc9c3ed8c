package com.alipay.android.phone.falcon.arplatform;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** What the AR engines may use on this device: models, switches, CPU and memory limits. */
public class FalconBrainParam {
    public Map modelMap;
    public JSONObject engineJsonObj;
    public int needReverse;
    public int cpuCoreNum;
    public float memory;
    public float xnnMemory;
    public float surfFreakMemory;
    public int isSupportGesture;
    public int isSupportFace;
    public int isSupportSurfFreak;
    public int isSupportXGestureNet;
    public int neon_switch;
    public int reccapacity;
    public boolean isXnnHardWareSupport;
    public boolean fuSwitchOn;
    public boolean fuEngineInitSucc;
}
