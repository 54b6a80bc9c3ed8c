// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad), not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.baidu.mobad.feeds;

public class RequestParameters {
    public static class Builder {
        public Builder setHeight(int height) { return this; }
        public Builder setWidth(int width) { return this; }
        public RequestParameters build() { return new RequestParameters(); }
    }
}
