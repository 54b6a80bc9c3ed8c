package com.fenvolin.common.utils;

import com.fenvolin.common.CommonConstant;

public class ViewUtils {

    /**
     * True when now is within CommonConstant.MANY_CLICK ms of the last accepted click.
     */
    public static boolean isMultClick(long lastClickTime, long now) {
        return lastClickTime >= 0 && now - lastClickTime < CommonConstant.MANY_CLICK;
    }
}
