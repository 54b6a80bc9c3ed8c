// Stand-in for the ByteDance/CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.adnetworks.standin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

/** A loaded express ad (banner, feed, draw feed, interstitial): the placeholder view once rendered. */
class StandInExpressAd implements TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    StandInExpressAd(Context context) {
        this.context = context;
    }

    private View view() {
        if (view == null) {
            view = AdStandIn.placeholder(context, "穿山甲",
                    () -> { if (listener != null) listener.onAdShow(view, 0); },
                    () -> { if (listener != null) listener.onAdClicked(view, 0); },
                    () -> {
                        if (dislike != null) dislike.onSelected(0, "关闭", false);
                        if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
                    });
        }
        return view;
    }

    @Override public View getExpressAdView() { return view(); }
    @Override public int getImageMode() { return 3; }
    @Override public int getInteractionType() { return 2; }
    @Override public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }
    @Override public DislikeInfo getDislikeInfo() { return null; }
    @Override public TTAdDislike getDislikeDialog(Activity activity) { return null; }
    @Override public com.bytedance.sdk.openadsdk.multipro.b.a getVideoModel() { return null; }
    @Override public void setDownloadListener(TTAppDownloadListener l) { }
    @Override public void showInteractionExpressAd(Activity activity) {
        AdStandIn.showFullScreen(activity, "穿山甲",
                () -> { if (listener != null) listener.onAdShow(view, 0); },
                () -> { if (listener != null) listener.onAdClicked(view, 0); },
                () -> { if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss(); });
    }
    @Override public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislike = callback; }
    @Override public void setDislikeDialog(TTDislikeDialogAbstract dialog) { }
    @Override public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }
    @Override public void setExpressInteractionListener(AdInteractionListener l) { listener = l; }
    /**
     * The video listener, interrupt flag and slide interval are ignored here, so no video callback
     * ever comes, unlike the Pangle SDK.
     */
    @Override public void setVideoAdListener(ExpressVideoAdListener l) { }
    @Override public void setCanInterruptVideoPlay(boolean canInterrupt) { }
    @Override public void setSlideIntervalTime(int intervalTime) { }
    /**
     * Rendering always succeeds here with a size of 0 by 0, unlike the Pangle SDK, which reports
     * the rendered width and height or calls onRenderFail.
     */
    @Override public void render() {
        AdStandIn.post(() -> { if (listener != null) listener.onRenderSuccess(view(), 0, 0); });
    }
    @Override public void destroy() { listener = null; }
}
