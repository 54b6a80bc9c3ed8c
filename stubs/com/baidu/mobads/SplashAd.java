// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad), not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.adnetworks.standin.AdStandIn;
import com.baidu.mobad.feeds.RequestParameters;

/** Loads and shows itself in the container as it is made, and is dismissed at the end of its 6 s display time while it is still shown on a window. */
public class SplashAd {
    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adPlaceId,
                    boolean canClick, RequestParameters parameters, int timeout) {
        AdStandIn.post(() -> {
            String failure = AdStandIn.failure("baidu", AdView.appSid);
            if (failure != null) {
                listener.onAdFailed(failure);
                return;
            }
            listener.onADLoaded();
            View ad = AdStandIn.placeholder(context, "百度", listener::onAdPresent, listener::onAdClick, listener::onAdDismissed);
            container.addView(ad);
            ad.postDelayed(() -> { if (ad.isShown()) listener.onAdDismissed(); }, 6000);
        });
    }
}
