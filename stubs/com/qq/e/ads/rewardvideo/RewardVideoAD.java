// Stand-in for the Tencent GDT (优量汇) ad SDK com.qq.e, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.adnetworks.standin.AdStandIn;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/** No video here: shown, played to its end at once (rewarded), closed by its ×. */
public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { }
    public void setDownloadConfirmListener(DownloadConfirmListener l) { }

    public void loadAD() {
        AdStandIn.post(() -> {
            String failure = GDTAdSdk.failure();
            if (failure != null) {
                listener.onError(new AdError(5004, failure));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) return;
        loaded = false;
        AdStandIn.showFullScreen(activity, "优量汇",
                () -> { listener.onADShow(); listener.onADExpose(); listener.onVideoComplete(); listener.onReward(new HashMap<>()); },
                listener::onADClick, listener::onADClose);
    }
}
