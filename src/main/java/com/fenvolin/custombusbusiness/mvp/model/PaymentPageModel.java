/*
 * Builds and sends the payment-page requests: fetching pay parameters for an order, listing
 * coupons usable on it, writing off a coupon, and reporting a pay result. Each method fills a new
 * request body with the shared application parameters, adds its own fields and enqueues it on one
 * Retrofit service, so the result arrives later through the caller's listener. The application and
 * service are held from construction until onDestroy, after which any request method would fail on
 * the nulled service.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.PaymentPageContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayBody;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;
import com.fenvolin.custombusbusiness.mvp.entity.PayResultBody;
import com.fenvolin.custombusbusiness.mvp.entity.WriteOffCouponBody;

public class PaymentPageModel implements PaymentPageContract.Model {

    private Application application;
    private CustomBusService service;

    public PaymentPageModel(Application application) {
        this.application = application;
        // Retrofit creates the service implementation once per model, and every request below goes
        // through it.
        service = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void onDestroy() {
        application = null;
        service = null;
    }

    @Override
    public void getPayParams(String id, String couponId, String activityId, String productId, CustomBusResponseListener<OrderPayParamsBean> requestListener) {
        OrderPayBody body = new OrderPayBody();
        body.setCommonParams(application);
        body.setPayType("1");
        body.setFlag("0");
        body.setCouponId(couponId);
        body.setOrderId(id);
        body.setActivityId(activityId);
        body.setProductId(productId);
        // enqueue returns at once, and the listener receives the response or failure
        // asynchronously.
        service.getOrderPayParamsService(body).enqueue(requestListener);
    }


    @Override
    public void getCanUseCouponList(String orderId, CustomBusResponseListener<CouponBean> requestListener) {
        CouponBody body = new CouponBody();
        body.setCommonParams(application);
        body.setOrderId(orderId);
        service.getCanUseCouponListService(body).enqueue(requestListener);
    }


    @Override
    public void getWriteOffCoupon(String couponId, String orderId, CustomBusResponseListener<CouponBean> requestListener) {
        WriteOffCouponBody body = new WriteOffCouponBody();
        body.setCommonParams(application);
        body.setOrderId(orderId);
        body.setCouponId(couponId);
        service.getWriteOffCouponService(body).enqueue(requestListener);
    }


    @Override
    public void payResult(String orderId, CustomBusResponseListener requestListener) {
        PayResultBody body = new PayResultBody();
        body.setCommonParams(application);
        body.setOrderId(orderId);
        // The signature is the MD5 of the MD5 of the channel id followed directly by the order id,
        // so setCommonParams must run first to fill the channel id; for channel c1 and order 42
        // the hashed text is c142.
        body.setSignature(MD5Util.toMD5(MD5Util.toMD5(body.getChannelId() + orderId)));
        service.payResultService(body).enqueue(requestListener);
    }
}
