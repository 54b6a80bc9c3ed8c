// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad), not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onLpClosed();
    void onAdPresent();
    void onADLoaded();
    void onAdDismissed();
    void onAdFailed(String reason);
    void onAdClick();
}
