/*
 * Fetches line details and ticket-check status from the dedicated-line service. Each call builds a
 * new request body, fills in common parameters from the stored application and enqueues the call,
 * so the listener gets the result asynchronously. Both detail methods hit the same endpoint and
 * differ only in the order-detail id. onDestroy nulls the service and the application, so it must
 * be the last call.
 */
package com.fenvolin.custombusbusiness.dmvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.contract.LineDetailsContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.CheckOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.LineInfoBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineDetailsBean;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;

import retrofit2.Retrofit;

public class LineDetailsModel implements LineDetailsContract.Model {

    private Application application;
    private DedicatedLineBusService mService;

    public LineDetailsModel(Application application) {
        this.application = application;
        Retrofit retrofit = BaseAppClient.getInstance().retrofitDedicatedLine();
        mService = retrofit.create(DedicatedLineBusService.class);
    }

    @Override
    public void getLineDetails(String lineId, CustomBusResponseListener<LineDetailsBean> responseListener) {
        LineInfoBody body = new LineInfoBody();
        body.setCommonParams(application);
        body.setLineId(lineId);
        mService.getDedicatedLineInfoService(body).enqueue(responseListener);
    }

    /**
     * This uses the same endpoint and result type as getLineDetails; the only difference is that
     * orderId is sent in the order-detail id field, which getLineDetails leaves unset.
     */
    @Override
    public void getWaitLineDetails(String lineId, String orderId, CustomBusResponseListener<LineDetailsBean> responseListener) {
        LineInfoBody body = new LineInfoBody();
        body.setCommonParams(application);
        body.setLineId(lineId);
        body.setOrderDetailId(orderId);
        mService.getDedicatedLineInfoService(body).enqueue(responseListener);
    }

    /**
     * This sends CheckOrderBody, the same body type LineQrCodeModel sends to checkTicketService,
     * but to a different endpoint and with a TicketIsCheckBean result.
     */
    @Override
    public void queryTicketCanBeCheck(String orderId, CustomBusResponseListener<TicketIsCheckBean> responseListener) {
        CheckOrderBody body = new CheckOrderBody();
        body.setCommonParams(application);
        body.setOrderDetailId(orderId);
        mService.queryTicketCanBeCheckedService(body).enqueue(responseListener);
    }

    @Override
    public void onDestroy() {
        application = null;
        mService = null;
    }
}
