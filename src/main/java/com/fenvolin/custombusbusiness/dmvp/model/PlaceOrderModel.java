/*
 * Sends three dedicated-line requests around placing and paying for an order: recommended
 * activities for a trip, pay parameters for a new order, and pay parameters for a ticket change.
 * Each method builds a new body, applies common parameters from the stored application, copies its
 * arguments into the body and enqueues the call, so the listener receives the result
 * asynchronously. onDestroy nulls the application and the service, so no method may be called
 * after it.
 */
package com.fenvolin.custombusbusiness.dmvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.contract.PlaceOrderContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.AlterPayParamBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.PaymentOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.PlaceOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.RecommentBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;

import retrofit2.Retrofit;

public class PlaceOrderModel implements PlaceOrderContract.Model {
    private Application application;
    private DedicatedLineBusService mService;

    public PlaceOrderModel(Application application) {
        this.application = application;
        Retrofit retrofit = BaseAppClient.getInstance().retrofitDedicatedLine();
        mService = retrofit.create(DedicatedLineBusService.class);
    }

    @Override
    public void getActivities(String lineId, String scheduleId, String upSiteId, String downSiteId, String ticket_date, String ticket_count, CustomBusResponseListener<RecommentBean> responseListener) {
        // This fills the same PlaceOrderBody fields as SelectShiftsModel.placeOrder but posts to
        // the recommendation endpoint and expects a RecommentBean; the ticket_date and
        // ticket_count arguments go to setTicketDate and setTicketCount.
        PlaceOrderBody myBody = new PlaceOrderBody();
        myBody.setCommonParams(application);
        myBody.setLineId(lineId);
        myBody.setScheduleId(scheduleId);
        myBody.setUpSiteId(upSiteId);
        myBody.setDownSiteId(downSiteId);
        myBody.setTicketDate(ticket_date);
        myBody.setTicketCount(ticket_count);
        mService.getPlaceOrderRecommentService(myBody).enqueue(responseListener);

    }

    @Override
    public void getPayParam(String orderId, String couponId, String payType,String activityId,String productId, CustomBusResponseListener<OrderPayParamsBean> responseListener) {
        PaymentOrderBody body = new PaymentOrderBody();
        body.setCommonParams(application);
        body.setOrderId(orderId);
        body.setCouponId(couponId);
        body.setPayType(payType);
        body.setActivityId(activityId);
        body.setProductId(productId);
        mService.getDedicatedPayParamService(body).enqueue(responseListener);
    }

    @Override
    public void getChangeTicketPayParam(String orderId, String payType, CustomBusResponseListener<OrderPayParamsBean> responseListener) {
        AlterPayParamBody body = new AlterPayParamBody();
        body.setCommonParams(application);
        // The orderId argument is stored as the alter id. Unlike getPayParam, no coupon, activity
        // or product id is sent, although both methods yield OrderPayParamsBean.
        body.setAlterId(orderId);
        body.setPayType(payType);
        mService.getAlterJourneyPayParamService(body).enqueue(responseListener);

    }

    @Override
    public void onDestroy() {
        application = null;
        mService = null;
    }

}
