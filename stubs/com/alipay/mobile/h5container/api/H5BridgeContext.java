package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for the mPaaS H5 container's H5BridgeContext: the way back to the page's JS callback. */
public interface H5BridgeContext {
    boolean sendBridgeResult(JSONObject result);

    boolean sendError(H5Event event, H5Event.Error error);
}
