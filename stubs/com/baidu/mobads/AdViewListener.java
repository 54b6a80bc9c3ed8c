// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad), not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView view);
    void onAdShow(JSONObject info);
    void onAdClick(JSONObject info);
    void onAdFailed(String reason);
    void onAdSwitch();
    void onAdClose(JSONObject info);
}
