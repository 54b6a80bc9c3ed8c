// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad), not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.baidu.mobads.rewardvideo;

import android.content.Context;

/** Made only: the ad SDK never loads or shows a Baidu reward video. */
public class RewardVideoAd {
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
    }

    public interface RewardVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float playScale);
        void onAdFailed(String reason);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void playCompletion();
    }
}
