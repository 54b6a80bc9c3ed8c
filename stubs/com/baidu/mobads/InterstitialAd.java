// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad), not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import com.adnetworks.standin.AdStandIn;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean ready;

    /**
     * Context and ad place id are both dropped here, unlike the Baidu SDK, which loads ads for
     * that placement.
     */
    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (listener == null) return;
            String failure = AdStandIn.failure("baidu", AdView.appSid);
            if (failure != null) {
                listener.onAdFailed(failure);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        AdStandIn.showFullScreen(activity, "百度",
                () -> { if (listener != null) listener.onAdPresent(); },
                () -> { if (listener != null) listener.onAdClick(this); },
                () -> { if (listener != null) listener.onAdDismissed(); });
    }

    public void destroy() {
        listener = null;
    }
}
