package com.alipay.mobile.apmap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the mPaaS AdapterMapView view: a plain FrameLayout. */
public class AdapterMapView extends FrameLayout {
    public AdapterMapView(Context context) {
        super(context);
    }

    public AdapterMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
