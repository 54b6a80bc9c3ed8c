/*
 * Queries the result of a ticket order and its ticket-issuing state, each through a different
 * Retrofit service, and hands the asynchronous result to the caller's listener. The constructor
 * builds one service from the retrofitDedicatedLine client and one from the general retrofit
 * client. onDestroy clears both services and the application, so no query may run after it.
 */
package com.fenvolin.custombusbusiness.dmvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.contract.TicketQueryContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.TicketQueryBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketResultSuccesBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketStateBean;

public class TicketQueryModel implements TicketQueryContract.Model {

    private Application application;
    private DedicatedLineBusService mLineService;
    private CustomBusService mBusService;

    public TicketQueryModel(Application application) {
        this.application = application;
        mLineService = BaseAppClient.getInstance().retrofitDedicatedLine().create(DedicatedLineBusService.class);
        mBusService=BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void queryOrderInfo(String orderId,String lineNo,String isLock, CustomBusResponseListener<TicketResultSuccesBean> responseListener) {
        TicketQueryBody body = new TicketQueryBody();
        body.setCommonParams(application);
        body.setLineNo(lineNo);
        body.setOrderId(orderId);
        // The isLock argument is sent unchanged in the body's flag field, next to the order id and
        // the line number.
        body.setFlag(isLock);
        mLineService.ticketResultService(body).enqueue(responseListener);
    }

    @Override
    public void getOutTicketState(String orderId, CustomBusResponseListener<OutTicketStateBean> responseListener) {
        // This reuses CouponBody with only the order id set and sends it through the general
        // CustomBusService rather than the dedicated-line one.
        CouponBody body = new CouponBody();
        body.setCommonParams(application);
        body.setOrderId(orderId);
        mBusService.getOutTicketState(body).enqueue(responseListener);
    }

    @Override
    public void onDestroy() {
        application = null;
        mLineService = null;
        mBusService = null;

    }
}
