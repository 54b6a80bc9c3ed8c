// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.kwad.sdk.api;

import android.app.Activity;

import com.adnetworks.standin.AdStandIn;

/** No video here: it starts and plays to its end at once, its × dismisses it. */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public boolean isAdEnable() { return true; }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.showFullScreen(activity, "快手",
                () -> { if (listener != null) { listener.onVideoPlayStart(); listener.onVideoPlayEnd(); } },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onPageDismiss(); });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
    }
}
