/*
 * Runs an Alipay payment for an order string on a new background thread, because PayTask.payV2
 * blocks until the payment flow ends, and then posts the outcome to the main looper. The listener
 * is read only when the result is delivered, so it can be set or replaced after startPay. A
 * resultStatus of "9000" calls onSuccess, and any other status calls onError with the memo.
 */
package com.fenvolin.custombusbusiness.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/** Pays an order string with the Alipay SDK off the main thread and reports the outcome on it. */
public class AliPay {
    private static final String PAY_SUCCESS = "9000";
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPayListener callBack;

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    public void setCallBack(OnPayListener callBack) {
        this.callBack = callBack;
    }

    public void startPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a listener the result is dropped.
                        if (callBack == null) {
                            return;
                        }
                        // TextUtils.equals treats null as unequal, so a result with no
                        // resultStatus counts as a failure.
                        if (TextUtils.equals(result.get("resultStatus"), PAY_SUCCESS)) {
                            callBack.onSuccess();
                        } else {
                            callBack.onError(result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnPayListener {
        void onError(String msg);

        void onSuccess();
    }
}
