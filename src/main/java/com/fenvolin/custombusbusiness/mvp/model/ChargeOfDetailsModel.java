/*
 * Requests the charge breakdown of one order and delivers it asynchronously to the listener as a
 * ChargesDetailsBean. The coupon request body is reused only to carry the common params and the
 * order id.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.ChargeOfDetailsContract;
import com.fenvolin.custombusbusiness.mvp.entity.ChargesDetailsBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;

/**
 * @描述 费用详情 model
 */

public class ChargeOfDetailsModel implements ChargeOfDetailsContract.Model {

    private Application application;
    private CustomBusService mService;

    public ChargeOfDetailsModel(Application application) {
        this.application = application;
        mService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void onDestroy() {
        // Guarded so that a repeated call is harmless. After it, getChargeOfDetails would throw
        // NullPointerException on mService.
        if (application != null) {
            application = null;
        }
        if (mService != null) {
            mService = null;
        }
    }

    @Override
    public void getChargeOfDetails(String orderId, CustomBusResponseListener<ChargesDetailsBean> responseListener) {
        // Only the order id is filled on this reused body, and its business id is left unset.
        CouponBody body = new CouponBody();
        body.setCommonParams(application);
        body.setOrderId(orderId);
        mService.getDetailsOfCharges(body).enqueue(responseListener);
    }
}
