// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad), not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.adnetworks.standin.AdStandIn;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Fails without an id or when -Dadnetwork.fail names baidu, else reports the video downloaded. */
    public void load() {
        AdStandIn.post(() -> {
            String failure = AdStandIn.failure("baidu", adPlaceId);
            if (failure != null) listener.onAdFailed(failure);
            else listener.onVideoDownloadSuccess();
        });
    }

    /** No video here: shown, played to its end at once, closed by its ×. */
    public void show() {
        AdStandIn.showFullScreen((Activity) context, "百度",
                () -> { listener.onAdShow(); listener.playCompletion(); },
                listener::onAdClick,
                () -> listener.onAdClose(1f));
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
