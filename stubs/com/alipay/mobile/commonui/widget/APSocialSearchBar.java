package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the commonui APSocialSearchBar: a search field. */
public class APSocialSearchBar extends EditText {
    public APSocialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
