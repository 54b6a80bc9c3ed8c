// Stand-in for the ByteDance/CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.adnetworks.standin.AdStandIn;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /** No video here: shown, played to its end at once (reward verified), closed by its ×. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        AdStandIn.showFullScreen(activity, "穿山甲",
                () -> { if (listener != null) { listener.onAdShow(); listener.onVideoComplete(); listener.onRewardVerify(true, 1, scenesName, 0, ""); } },
                () -> { if (listener != null) listener.onAdVideoBarClick(); },
                () -> { if (listener != null) listener.onAdClose(); });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onSkippedVideo();
        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);
    }
}
