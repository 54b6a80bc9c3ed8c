/*
 * Checks whether tickets for an order have been issued, and reports successful issuing together
 * with the device's stored location. Both calls build a body with the shared application
 * parameters and the order number, then enqueue it on one Retrofit service whose results reach the
 * listener asynchronously. onDestroy nulls both fields, so calls must come before it.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.TicketResultQueryContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketStateBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketSuccessBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketSuccessBody;

public class TicketResultQueryModel implements TicketResultQueryContract.Model {

    private Application mApplocation;
    private CustomBusService customBusService;

    public TicketResultQueryModel(Application mApplocation) {
        this.mApplocation = mApplocation;
        customBusService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }


    @Override
    public void getOutTicketState(String orderNo, CustomBusResponseListener<OutTicketStateBean> requestListener) {
        // The state query reuses the coupon request body and needs only its order id field.
        CouponBody body = new CouponBody();
        body.setCommonParams(mApplocation);
        body.setOrderId(orderNo);
        customBusService.getOutTicketState(body).enqueue(requestListener);
    }

    @Override
    public void outTicketSuccess(String orderNo, CustomBusResponseListener<OutTicketSuccessBean> requestListener) {
        OutTicketSuccessBody body = new OutTicketSuccessBody();
        body.setCommonParams(mApplocation);
        body.setOrderId(orderNo);
        // Latitude and longitude are read through CommonSPUtils and turned into text with
        // String.valueOf before they go into the body.
        body.setLatitude(String.valueOf(CommonSPUtils.getCurrentLatitude(mApplocation)));
        body.setLongitude(String.valueOf(CommonSPUtils.getCurrentLongitude(mApplocation)));
        customBusService.outTicketSuccess(body).enqueue(requestListener);
    }

    @Override
    public void onDestroy() {
        mApplocation = null;
        customBusService = null;
    }
}
