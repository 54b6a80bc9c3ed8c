package com.alipay.mobile.h5container.api;

/** Stand-in for the mPaaS H5 container's H5SimplePlugin: a JSAPI handler the container registers. */
public abstract class H5SimplePlugin {
    public void onPrepare(H5EventFilter filter) {
    }

    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        return false;
    }
}
