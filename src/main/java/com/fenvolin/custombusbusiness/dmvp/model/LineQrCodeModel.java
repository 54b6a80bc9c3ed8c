/*
 * Fetches ticket-check data for one order detail and passes the asynchronous result to the
 * caller's listener. The service is built once in the constructor from the retrofitDedicatedLine
 * client. onDestroy clears it along with the application, so onDestroy must come after the last
 * getTicketInfo call.
 */
package com.fenvolin.custombusbusiness.dmvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.contract.LineQrCodeContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.CheckOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketCheckBean;

import retrofit2.Retrofit;

public class LineQrCodeModel implements LineQrCodeContract.Model {

    private Application application;
    private DedicatedLineBusService lineService;

    public LineQrCodeModel(Application application) {
        this.application = application;
        Retrofit retrofit = BaseAppClient.getInstance().retrofitDedicatedLine();
        lineService = retrofit.create(DedicatedLineBusService.class);
    }

    @Override
    public void getTicketInfo(String orderId, CustomBusResponseListener<TicketCheckBean> responseListener) {
        CheckOrderBody checkOrderBody=new CheckOrderBody();
        checkOrderBody.setCommonParams(application);
        // The orderId argument fills the order-detail id field; no other order field is set on the
        // body.
        checkOrderBody.setOrderDetailId(orderId);
        lineService.checkTicketService(checkOrderBody).enqueue(responseListener);
    }

    @Override
    public void onDestroy() {
        application = null;
        lineService = null;
    }
}
