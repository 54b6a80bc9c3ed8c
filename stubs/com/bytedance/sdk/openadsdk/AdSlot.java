// Stand-in for the ByteDance/CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    int adCount = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setMediaExtra(String extra) { return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
