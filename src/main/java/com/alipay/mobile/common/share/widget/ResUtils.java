package com.alipay.mobile.common.share.widget;

import android.content.Context;

/** Looks a resource of the app up by type and name. */
public class ResUtils {
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
