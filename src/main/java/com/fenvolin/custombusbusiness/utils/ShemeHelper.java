/*
 * Opens an Alipay mini program by firing a view intent for the alipays scheme with the given app
 * id, started from the application context.
 */
package com.fenvolin.custombusbusiness.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.utils.ToastUtils;

/** Opens an Alipay mini program by its scheme. */
public class ShemeHelper {
    public static void startMiniApp(String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=" + appId));
        // This flag is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ApplicationProxy.getInstance().getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请先安装支付宝");
        }
    }
}
