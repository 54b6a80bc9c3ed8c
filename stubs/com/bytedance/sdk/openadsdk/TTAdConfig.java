// Stand-in for the ByteDance/CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    final String appId;

    TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
