/*
 * Coupon requests for one order. The first lists the coupons usable for an order and business, and
 * the second writes off a chosen coupon against an order. Both build a body with the common params
 * plus their ids and enqueue it on the same service, and both listeners receive a CouponBean.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.CanUseCouponContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;
import com.fenvolin.custombusbusiness.mvp.entity.WriteOffCouponBody;

/**
 * @描述 可用券 model
 */

public class CanUseCouponModel implements CanUseCouponContract.Model {

    private Application application;
    private CustomBusService service;

    public CanUseCouponModel(Application application) {
        this.application = application;
        service = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void onDestroy() {
        // The null checks make a repeated onDestroy harmless. After it, either request method
        // would throw NullPointerException on service.
        if (application != null) {
            application = null;
        }
        if (service != null) {
            service = null;
        }
    }

    @Override
    public void getCanUseCouponList(String orderId, String businessId, CustomBusResponseListener<CouponBean> responseListener) {
        CouponBody couponBody = new CouponBody();
        couponBody.setCommonParams(application);
        couponBody.setOrderId(orderId);
        couponBody.setBusinessId(businessId);
        // The call is asynchronous, and the list arrives later on responseListener.
        service.getCanUseCouponListService(couponBody).enqueue(responseListener);
    }

    @Override
    public void getWriteOffCoupon(String couponId, String orderId, CustomBusResponseListener<CouponBean> responseListener) {
        WriteOffCouponBody writeOffCouponBody = new WriteOffCouponBody();
        writeOffCouponBody.setCommonParams(application);
        writeOffCouponBody.setOrderId(orderId);
        writeOffCouponBody.setCouponId(couponId);
        // Uses the same service as the list call, carrying the coupon id and order id, and its
        // response is also parsed as a CouponBean.
        service.getWriteOffCouponService(writeOffCouponBody).enqueue(responseListener);
    }
}
