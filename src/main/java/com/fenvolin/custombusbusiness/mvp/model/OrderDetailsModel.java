/*
 * Order detail and payment requests spread over service clients built from three Retrofit
 * instances. getOrderDetails and getPayParams use the custom-bus service. getNewOrderDetails uses
 * a service built on the all-order Retrofit instance and also sends an order business type. Each
 * method builds a body with the common params and enqueues it, leaving the result to the listener.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.NewOrderDetailsBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.NewOrderDetailsBean;
import com.fenvolin.custombusbusiness.mvp.contract.OrderDetailsContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;
import com.fenvolin.custombusbusiness.mvp.entity.OrderDetailsBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayBody;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;

/**
 * @描述 订单详情 model
 */

public class OrderDetailsModel implements OrderDetailsContract.Model {
    private Application application;
    private CustomBusService mService;
    private DedicatedLineBusService mAllOrderService;
    private DedicatedLineBusService lineService;

    public OrderDetailsModel(Application application) {
        this.application = application;
        mService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
        // This uses the same interface as lineService but is built from retrofitAllOrder rather
        // than retrofitDedicatedLine.
        mAllOrderService = BaseAppClient.getInstance().retrofitAllOrder().create(DedicatedLineBusService.class);
        lineService = BaseAppClient.getInstance().retrofitDedicatedLine().create(DedicatedLineBusService.class);
    }

    @Override
    public void onDestroy() {
        // After this, getOrderDetails and getPayParams would throw NullPointerException on
        // mService.
        if (application != null) {
            application = null;
        }
        if (mService != null) {
            mService = null;
        }
    }

    @Override
    public void getOrderDetails(String orderId, CustomBusResponseListener<OrderDetailsBean> responseListener) {
        // CouponBody is reused here only to carry the common params and the order id.
        CouponBody body = new CouponBody();
        body.setCommonParams(application);
        body.setOrderId(orderId);
        mService.getOrderDetailsService(body).enqueue(responseListener);
    }

    @Override
    public void getPayParams(String orderId, String couponId, CustomBusResponseListener<OrderPayParamsBean> responseListener) {
        OrderPayBody orderPayBody = new OrderPayBody();
        orderPayBody.setCommonParams(application);
        // Pay type and flag are fixed to "1" on every call, so only the coupon id and order id
        // vary with the caller.
        orderPayBody.setPayType("1");
        orderPayBody.setCouponId(couponId);
        orderPayBody.setOrderId(orderId);
        orderPayBody.setFlag("1");
        mService.getOrderPayParamsService(orderPayBody).enqueue(responseListener);
    }

    @Override
    public void getNewOrderDetails(String orderId, String type, CustomBusResponseListener<NewOrderDetailsBean> responseListener) {
        NewOrderDetailsBody newOrderDetailsBody = new NewOrderDetailsBody();
        newOrderDetailsBody.setCommonParams(application);
        newOrderDetailsBody.setOrderId(orderId);
        // The caller's type string is passed through unchanged as the order business type.
        newOrderDetailsBody.setOrderBusinessType(type);
        mAllOrderService.newOrderDetailsService(newOrderDetailsBody).enqueue(responseListener);
    }


}
