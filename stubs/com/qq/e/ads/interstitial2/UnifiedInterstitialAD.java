// Stand-in for the Tencent GDT (优量汇) ad SDK com.qq.e, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.adnetworks.standin.AdStandIn;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/** Interstitial and full-screen interstitial: a picture ad (pattern 1), shown over the activity. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private UnifiedInterstitialADListener listener;
    /**
     * Set by a successful load and cleared by show, so each load allows one show; destroy nulls
     * the listener and makes show do nothing.
     */
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) { }
    public void setMinVideoDuration(int seconds) { }
    public void setMaxVideoDuration(int seconds) { }
    public void setMediaListener(UnifiedInterstitialMediaListener l) { }
    public void setDownloadConfirmListener(DownloadConfirmListener l) { }
    public int getAdPatternType() { return 1; }
    public boolean isValid() { return valid; }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (listener == null) return;
            String failure = GDTAdSdk.failure();
            if (failure != null) {
                listener.onNoAD(new AdError(5004, failure));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * onADOpened comes before the placeholder reports its exposure.
     */
    public void show() {
        if (!valid || listener == null) return;
        valid = false;
        listener.onADOpened();
        AdStandIn.showFullScreen(activity, "优量汇",
                () -> { if (listener != null) listener.onADExposure(); },
                () -> { if (listener != null) listener.onADClicked(); },
                () -> { if (listener != null) listener.onADClosed(); });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void destroy() {
        listener = null;
    }
}
