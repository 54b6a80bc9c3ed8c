// Stand-in for the Tencent GDT (优量汇) ad SDK com.qq.e, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adnetworks.standin.AdStandIn;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    /**
     * The skip view, slot id and timeout are all ignored in this stub.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int timeout) {
        this(activity, posId, listener, timeout);
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeout) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdStandIn.post(() -> {
            String failure = GDTAdSdk.failure();
            if (failure != null) {
                listener.onNoAD(new AdError(4011, failure));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            container.addView(AdStandIn.placeholder(activity, "优量汇",
                    () -> { listener.onADPresent(); listener.onADExposure(); },
                    listener::onADClicked, listener::onADDismissed));
        });
    }

    /**
     * Empty here, so no download confirmation is ever asked for.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }
}
