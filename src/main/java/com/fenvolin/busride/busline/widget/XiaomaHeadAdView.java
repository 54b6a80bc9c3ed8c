package com.fenvolin.busride.busline.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brabevel.yesdk.business.AdPlacement;
import com.brabevel.yesdk.comm.event.YYBannerProxy;
import com.brabevel.yesdk.comm.platform.csj.TTBanner;
import com.brabevel.yesdk.comm.platform.yy.YYBanner;
import com.brabevel.yesdk.listener.BannerAdListener;

/**
 * The head ad slot of the bus home: the home banner through the YOUE ad SDK, CSJ first and, when
 * CSJ fails, the SDK's own banner (the ad server's creative). Hidden until one loads or when closed.
 */
public class XiaomaHeadAdView extends FrameLayout {
    /** The home banner's slot on each platform, in the order they are tried. */
    private static final String CSJ_HOME_BANNER = "945631208";
    private static final String YY_HOME_BANNER = "yy_home_banner";

    private YYBannerProxy banner;

    public XiaomaHeadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHomeBannerAd() {
        setVisibility(GONE);
        load(new TTBanner(), CSJ_HOME_BANNER, true);
    }

    private void load(YYBannerProxy proxy, String id, final boolean next) {
        if (banner != null) banner.destroy();
        banner = proxy;
        BannerAdListener listener = new BannerAdListener() {
            @Override public void onLoaded(View view) {
                removeAllViews();
                addView(view);
                setVisibility(VISIBLE);
            }
            @Override public void onError(Integer code, String msg) {
                if (next) load(new YYBanner(), YY_HOME_BANNER, false);
            }
            @Override public void onClosed() {
                setVisibility(GONE);
            }
            @Override public void onShow() { }
            @Override public void onClicked() { }
            @Override public void onDislikeShow() { }
            @Override public void onDislikeSelected(int position, String value) { }
            @Override public void onDislikeCanceled() { }
            @Override public void onShowAdOverLay() { }
            @Override public void onAdCloseOverLay() { }
        };
        proxy.setConfig((Activity) getContext(), new AdPlacement(0, 80));
        proxy.setListener(listener, platform -> listener.onError(platform, null));
        proxy.startLoad(id);
    }
}
