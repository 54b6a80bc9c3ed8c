// Stand-in for the ByteDance/CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.adnetworks.standin.AdStandIn;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = AdStandIn.placeholder(context, "穿山甲",
                () -> { if (listener != null) listener.onAdShow(view(), 0); },
                () -> { if (listener != null) listener.onAdClicked(view(), 0); },
                () -> { if (listener != null) listener.onAdSkip(); });
    }

    private View view() {
        return view;
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /**
     * onAdTimeOver never comes in this stub, unlike the Pangle SDK, which calls it when its
     * countdown ends.
     */
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
