// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.kwad.sdk.api;

import android.app.Activity;

import com.adnetworks.standin.AdStandIn;

/** No video here: it starts, plays to its end and is rewarded at once, its × dismisses it. */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public boolean isAdEnable() { return true; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.showFullScreen(activity, "快手",
                () -> { if (listener != null) { listener.onVideoPlayStart(); listener.onVideoPlayEnd(); listener.onRewardVerify(); } },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onPageDismiss(); });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoSkipToEnd(long playDuration);
        void onVideoPlayStart();
        void onRewardVerify();
        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
