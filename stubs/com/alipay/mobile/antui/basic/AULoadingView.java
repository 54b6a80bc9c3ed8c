package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the antui AULoadingView: shows the progress in percent. */
public class AULoadingView extends TextView {
    public AULoadingView(Context context) {
        super(context);
    }

    public void setCurrentProgress(int progress) {
        setText(progress + "%");
    }
}
