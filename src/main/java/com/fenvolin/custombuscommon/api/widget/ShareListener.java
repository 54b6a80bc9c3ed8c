/*
 * Receives results from the Alipay ShareService and shows a short toast in the activity passed at
 * construction. onComplete shows the share_success text. onException shows share_cancel for status
 * code 1001, and share_error plus the code and message for any other code. If the activity is no
 * longer reachable, the callbacks only log.
 */
package com.fenvolin.custombuscommon.api.widget;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.fenvolin.custombuscommon.api.ResourceIds;

import java.lang.ref.WeakReference;

public class ShareListener implements ShareService.ShareActionListener{

    private static final String TAG = "ShareListener";

    /**
     * The activity is held weakly, so a pending share callback does not keep a finished activity
     * alive.
     */
    private WeakReference<Activity> activityRef;

    public ShareListener(Activity mActivity){
        activityRef = new WeakReference<Activity>(mActivity);
        Log.d("share===========1110===", "ShareListener: ");

    }

    @Override
    public void onComplete(int i) {
        Log.d("share===========0===", "onComplete: "+i);
        Log.e(TAG, "onComplete: "+i);
        final Activity activity;
        activity = activityRef.get();
        if(activity!=null){
            // runOnUiThread makes the toast run on the main thread, whichever thread delivers the
            // callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,activity.getString(ResourceIds.StringRes.share_success),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onException(int i, final ShareException e) {
        Log.e(TAG, "onException: "+e.getStatusCode());
        final Activity activity;
        activity = activityRef.get();
        if(activity!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int code = e.getStatusCode();
                    Log.d("share===========2===", code+"");
                    // For example, a code of 2 with message "m" shows the share_error text, a
                    // newline, then "2, m".
                    if(1001 == code){
                        Toast.makeText(activity,activity.getString(ResourceIds.StringRes.share_cancel),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity,activity.getString(ResourceIds.StringRes.share_error)+"\n"+code+", "+e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                }

            });
        }
    }
}
