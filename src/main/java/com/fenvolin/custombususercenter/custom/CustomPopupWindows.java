/*
 * A PopupWindow whose content view, width and height are passed straight to the platform
 * constructor.
 */
package com.fenvolin.custombususercenter.custom;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 底部弹出的选择框
 */
public class CustomPopupWindows extends PopupWindow {

    public CustomPopupWindows(Activity activity, View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
