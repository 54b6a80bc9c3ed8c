/*
 * Network side of the bus-line detail screen. Each call builds a request body carrying the shared
 * common params, fills in its own fields and enqueues it on a Retrofit service, so results arrive
 * asynchronously on the given listener. The Application and the service are set in the constructor
 * and cleared by onDestroy, after which no request can be made.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineDetailContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBody;

/**
 * <p>描述：获取路线详情model</p>
 */
public class BusLineDetailModel implements BusLineDetailContract.Model {
    private Application mApplication;
    private CustomBusService mService;

    public BusLineDetailModel(Application application) {
        this.mApplication = application;
        // The service is created once from the shared client's Retrofit instance and reused for
        // both requests.
        mService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void onDestroy() {
        // Once these are cleared, any further request call would throw NullPointerException, so
        // onDestroy must be the last call on this model.
        mApplication = null;
        mService = null;

    }

    @Override
    public void getBusLineDetail(SimpleLineParams simpleLineParams, CustomBusResponseListener<GetBusLineDetailResponse> responseListener) {
        GetBusLineDetailRequestBody mGetBusLineDetailRequestBody = new GetBusLineDetailRequestBody();
        mGetBusLineDetailRequestBody.setCommonParams(mApplication);
        mGetBusLineDetailRequestBody.setLineParams(simpleLineParams);
        // enqueue returns at once, and the listener receives success or failure later.
        mService.getBusLineDetail(mGetBusLineDetailRequestBody).enqueue(responseListener);
    }

    @Override
    public void checkedTicket(String orderId, String rideDate, CustomBusResponseListener<TicketIsCheckBean> responseListener) {
        TicketIsCheckBody ticketIsCheckBody = new TicketIsCheckBody();
        ticketIsCheckBody.setCommonParams(mApplication);
        ticketIsCheckBody.setOrderId(orderId);
        ticketIsCheckBody.setRideDate(rideDate);
        // Posts the order id and ride date to the ticket-check endpoint, and the listener receives
        // the result as a TicketIsCheckBean.
        mService.ticketCanChecked(ticketIsCheckBody).enqueue(responseListener);
    }
}
