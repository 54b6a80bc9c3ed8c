// Stand-in for the ByteDance/CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.bytedance.sdk.openadsdk;

public interface DislikeInfo {
}
