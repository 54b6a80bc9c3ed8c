package com.fenvolin.custombusbusiness.mvp.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup of the given size that closes on an outside touch.
 */
public class CustomPopupWindow extends PopupWindow {
    public CustomPopupWindow(Activity activity, View contentView, int width, int height) {
        super(contentView, width, height, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
