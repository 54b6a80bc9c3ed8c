// Stand-in for the Alipay SDK's payment (com.alipay.sdk.app.PayTask), a service that can't be had here: payV2
// answers unpaid, as the SDK does when the user cancels (resultStatus 6001). Only test code calls
// answerPaidForTests, to make it answer paid (resultStatus 9000); the app never does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    /** For tests only: true makes payV2 answer paid, false (the default) unpaid. */
    public static void answerPaidForTests(boolean answerPaid) {
        paid = answerPaid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}
