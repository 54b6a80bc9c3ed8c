package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the commonui APMultiTextTableView: a row of two left texts (title, line below) and a right icon. */
public class APMultiTextTableView extends LinearLayout {
    private final TextView leftText;
    private final TextView leftText2;
    private final ImageView rightImage;

    public APMultiTextTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        leftText = new TextView(context);
        leftText2 = new TextView(context);
        texts.addView(leftText);
        texts.addView(leftText2);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightImage = new ImageView(context);
        addView(rightImage);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftText2(CharSequence text) {
        leftText2.setText(text);
    }

    public ImageView getRightImageView() {
        return rightImage;
    }
}
