/*
 * Drives shift selection and booking on dedicated lines: ride dates for a line and direction,
 * schedules for a date, placing an order, listing usable coupons, and altering the journey of a
 * booked ticket. Every method builds a fresh body, applies common parameters from the stored
 * application and enqueues one call, whose result goes to the caller's listener. Coupon lookups
 * use a second service built from the general retrofit client, and all other calls use the
 * dedicated-line service. onDestroy nulls both services and the application, so it must be the
 * final call.
 */
package com.fenvolin.custombusbusiness.dmvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.contract.SelectShiftsContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.AlertJourneyPlaceOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.CheckOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.PlaceOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.ScheduleBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.SelectShiftsBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AlertJourneyBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.PlaceOrderBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.SelectShiftsBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;

import java.util.List;

import retrofit2.Retrofit;

public class SelectShiftsModel implements SelectShiftsContract.Model {

    private Application application;
    private DedicatedLineBusService mService;
    /**
     * This service is created from BaseAppClient's retrofit client, not from
     * retrofitDedicatedLine, and only getCanUseCouponList uses it.
     */
    private CustomBusService customBusService;

    public SelectShiftsModel(Application application) {
        this.application = application;
        Retrofit retrofit = BaseAppClient.getInstance().retrofitDedicatedLine();
        mService = retrofit.create(DedicatedLineBusService.class);
        customBusService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void getSelectShiftsInfo(String lineId, String lineNo, String cutDirection, CustomBusResponseListener<SelectShiftsBean> responseListener) {
        // Posts to the ride-date endpoint and gets a SelectShiftsBean; cutDirection is passed
        // through unchanged as a string.
        SelectShiftsBody body = new SelectShiftsBody();
        body.setCommonParams(application);
        body.setLineId(lineId);
        body.setLineNo(lineNo);
        body.setCutDirection(cutDirection);
        mService.getRideDateService(body).enqueue(responseListener);
    }

    @Override
    public void placeOrder(String lineId, String scheduleId, String upSiteId, String downSiteId, String ticketDate, String ticketCount, CustomBusResponseListener<PlaceOrderBean> responseListener) {
        // The fields match PlaceOrderModel.getActivities, so the same trip selection goes to the
        // recommendation endpoint there and to the order endpoint here, which returns a
        // PlaceOrderBean.
        PlaceOrderBody body = new PlaceOrderBody();
        body.setCommonParams(application);
        body.setLineId(lineId);
        body.setScheduleId(scheduleId);
        body.setUpSiteId(upSiteId);
        body.setDownSiteId(downSiteId);
        body.setTicketDate(ticketDate);
        body.setTicketCount(ticketCount);
        mService.getPlaceOrderService(body).enqueue(responseListener);
    }

    @Override
    public void getCanUseCouponList(String orderId, CustomBusResponseListener<CouponBean> responseListener) {
        CouponBody couponBody = new CouponBody();
        couponBody.setCommonParams(application);
        couponBody.setOrderId(orderId);
        // The business id is fixed at "4" for every coupon request from this model; only the order
        // id varies.
        couponBody.setBusinessId("4");
        customBusService.getCanUseCouponListService(couponBody).enqueue(responseListener);
    }

    @Override
    public void changesTicketJourney(String orderDetailId, CustomBusResponseListener<AlertJourneyBean> responseListener) {
        // This requests journey-change data for one order-detail id using CheckOrderBody and
        // returns an AlertJourneyBean; changesTicketPlaceOrder is the separate call that submits
        // the new date and schedule.
        CheckOrderBody body = new CheckOrderBody();
        body.setCommonParams(application);
        body.setOrderDetailId(orderDetailId);
        mService.alterJourneyService(body).enqueue(responseListener);
    }

    @Override
    public void getScheduleDate(String lineId, String ticketDate, CustomBusResponseListener<List<ScheduleBean>> responseListener) {
        ScheduleBody scheduleBody = new ScheduleBody();
        scheduleBody.setCommonParams(application);
        scheduleBody.setLineId(lineId);
        scheduleBody.setTicketDate(ticketDate);
        mService.getRideScheduleService(scheduleBody).enqueue(responseListener);
    }

    @Override
    public void changesTicketPlaceOrder(String orderDetailId, String orderId, String userDate, String scheduleId, CustomBusResponseListener<PlaceOrderBean> responseListener) {
        AlertJourneyPlaceOrderBody body=new AlertJourneyPlaceOrderBody();
        body.setCommonParams(application);
        body.setOrderDetailId(orderDetailId);
        body.setOrderId(orderId);
        // The userDate argument becomes the ticket date, and both the detail id and its order id
        // are sent; the response type is PlaceOrderBean, the same as placeOrder.
        body.setTicketDate(userDate);
        body.setScheduleId(scheduleId);
        mService.alterJourneyPlaceOrder(body).enqueue(responseListener);
    }

    @Override
    public void onDestroy() {
        application = null;
        mService = null;
        customBusService = null;
    }
}
