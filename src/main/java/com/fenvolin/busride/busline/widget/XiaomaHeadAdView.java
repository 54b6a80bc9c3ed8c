package com.fenvolin.busride.busline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The head ad slot of the bus home. The ad SDK fills it in loadHomeBannerAd(); until that is
 * joined it stays empty and hidden.
 */
public class XiaomaHeadAdView extends FrameLayout {

    public XiaomaHeadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHomeBannerAd() {
        setVisibility(GONE);
    }
}
