package com.alipay.mobile.commonui.widget.item;

import android.graphics.drawable.Drawable;

/** Stand-in for mPaaS commonui PopMenuItem: a menu cell's label, icon resource and type. */
public class PopMenuItem {
    private final CharSequence name;
    private final int resId;
    private Drawable drawable;
    private int type;

    public PopMenuItem(CharSequence name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public CharSequence getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
