package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the mPaaS AUTitleBar view: a plain TextView. */
public class AUTitleBar extends TextView {
    public AUTitleBar(Context context) {
        super(context);
    }

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
