/*
 * Cancels an order, choosing the backend by the business type fixed at construction. The body gets
 * the common params, order id, refund flag, reason and a double-hashed signature over channel id,
 * stored mobile number, token, order id and refund flag. It is then enqueued on either the
 * custom-bus service or the dedicated-line service, which is built from a separate Retrofit
 * instance.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;
import android.text.TextUtils;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.common.utils.PrefUtils;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.mvp.contract.CancelOrderContract;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBody;

public class CancelModel implements CancelOrderContract.Model {
    private Application application;
    private CustomBusService mService;
    /**
     * Set once in the constructor, this decides which of the two services cancelOrder uses.
     */
    private String orderBusinessType;
    private DedicatedLineBusService lineBusService;

    public CancelModel(Application application, String type) {
        this.application = application;
        orderBusinessType = type;
        mService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
        // Both services are created up front, although each cancel uses only one of them.
        lineBusService = BaseAppClient.getInstance().retrofitDedicatedLine().create(DedicatedLineBusService.class);
    }

    @Override
    public void onDestroy() {
        if (application != null) {
            application = null;
        }
        if (mService != null) {
            mService = null;
        }
        if (lineBusService != null) {
            lineBusService = null;
        }
    }

    @Override
    public void cancelOrder(String orderId, String refundFlag, String cancelOrderReason, CustomBusResponseListener<CancelOrderBean> responseListener) {
        CancelOrderBody cancelOrderBody = new CancelOrderBody();
        cancelOrderBody.setCommonParams(application);
        cancelOrderBody.setOrderId(orderId);
        cancelOrderBody.setFlag(refundFlag);
        String mMobile = PrefUtils.getStringSF(application, "usercenter_login_tel");

        // The order id and refund flag enter the hash, but the reason is set afterwards and is not
        // part of it. Changing the reason therefore leaves the signature unchanged.
        String code = MD5Util.toMD5(cancelOrderBody.getChannelId() + mMobile + cancelOrderBody.getToken() + orderId + refundFlag);
        // The first hex digest is hashed again, and only the result is sent.
        cancelOrderBody.setSignature(MD5Util.toMD5(code));
        cancelOrderBody.setCancelOrderReason(cancelOrderReason);
        // TextUtils.equals accepts null. Only an exact "1" goes to the custom-bus service, while
        // null or any other value goes to the dedicated-line service.
        if (TextUtils.equals("1", orderBusinessType)) {
            mService.cancelOrderService(cancelOrderBody).enqueue(responseListener);
        } else {
            lineBusService.cancelOrderService(cancelOrderBody).enqueue(responseListener);
        }
    }
}
