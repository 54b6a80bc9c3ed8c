// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad), not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

import com.adnetworks.standin.AdStandIn;

/** A banner that loads once it is on screen. */
public class AdView extends FrameLayout {
    static String appSid;
    private AdViewListener listener;
    private boolean loaded;

    /**
     * The ad place id is dropped here, unlike the Baidu SDK, which requests ads for that
     * placement.
     */
    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public static void setAppSid(Context context, String appSid) {
        AdView.appSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) return;
        loaded = true;
        AdStandIn.post(() -> {
            if (listener == null) return;
            String failure = AdStandIn.failure("baidu", appSid);
            if (failure != null) {
                listener.onAdFailed(failure);
                return;
            }
            listener.onAdReady(this);
            addView(AdStandIn.placeholder(getContext(), "百度",
                    () -> { if (listener != null) listener.onAdShow(null); },
                    () -> { if (listener != null) listener.onAdClick(null); },
                    () -> { if (listener != null) listener.onAdClose(null); }));
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
