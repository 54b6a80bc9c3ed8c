// Stand-in for the Tencent GDT (优量汇) ad SDK com.qq.e, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.adnetworks.standin.AdStandIn;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Loading adds a placeholder filling the view, then calls onADReceive; setRefresh and the
 * download-confirm listener are ignored, and destroy stops further callbacks.
 */
public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (listener == null) return;
            String failure = GDTAdSdk.failure();
            if (failure != null) {
                listener.onNoAD(new AdError(5004, failure));
                return;
            }
            addView(AdStandIn.placeholder(getContext(), "优量汇",
                    () -> { if (listener != null) listener.onADExposure(); },
                    () -> { if (listener != null) listener.onADClicked(); },
                    () -> { if (listener != null) listener.onADClosed(); }),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
        });
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
