package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/** Stand-in for mPaaS multimedia CommonUtils: the network the device is on. */
public class CommonUtils {
    public static boolean isWifiNetwork() {
        ConnectivityManager cm = (ConnectivityManager) LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
