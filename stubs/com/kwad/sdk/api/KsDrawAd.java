// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.adnetworks.standin.AdStandIn;

public class KsDrawAd {
    private AdInteractionListener listener;

    public View getDrawView(Context context) {
        return AdStandIn.placeholder(context, "快手",
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdClicked(); }, null);
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onVideoPlayStart();
        void onVideoPlayPause();
        void onVideoPlayResume();
        void onVideoPlayEnd();
        void onVideoPlayError();
    }
}
