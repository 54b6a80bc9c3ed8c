/*
 * A TextView subclass that adds only the two-argument constructor, which layout XML inflation
 * uses.
 */
package com.fenvolin.custombususercenter.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 消息详情的正文
 */
public class HalfAngleTextView extends TextView {

    public HalfAngleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
