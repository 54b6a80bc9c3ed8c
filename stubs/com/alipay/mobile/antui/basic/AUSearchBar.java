package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the antui AUSearchBar: a search field. */
public class AUSearchBar extends EditText {
    public AUSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
