package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for the mPaaS H5 container's H5Event: a JSAPI call from a page (action + parameters). */
public class H5Event {
    public enum Error {
        INVALID_PARAM
    }

    private final String action;
    private final JSONObject param;

    public H5Event(String action, JSONObject param) {
        this.action = action;
        this.param = param;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }
}
