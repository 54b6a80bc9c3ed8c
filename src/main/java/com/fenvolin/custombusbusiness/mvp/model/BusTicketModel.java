/*
 * Fetches ticket info for the signed-in user. The request body gets the common params, a signature
 * built from the channel id, the stored mobile number, the token and the customer id, and then the
 * caller's ticket params. It is enqueued, so the listener receives the response asynchronously.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.common.utils.PrefUtils;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.BusTicketContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoResponse;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;

public class BusTicketModel implements BusTicketContract.Model {

    private Application mApplication;
    private CustomBusService mService;

    public BusTicketModel(Application application) {
        mApplication = application;
        mService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void onDestroy() {
        // After this, getBusTicket would throw NullPointerException on mService.
        mApplication = null;
        mService = null;
    }

    @Override
    public void getBusTicket(SimpleGetTicketParams simpleGetTicketParams, CustomBusResponseListener<GetTicketInfoResponse> responseListener) {
        GetTicketInfoRequestBody getTicketInfoRequestBody = new GetTicketInfoRequestBody();
        getTicketInfoRequestBody.setCommonParams(mApplication);
        // The mobile number is read from shared preferences under the login key each time a
        // request is made.
        String mMobile = PrefUtils.getStringSF(mApplication, "usercenter_login_tel");
        // The values are read back from the body after setCommonParams has run. They are joined
        // with no separator in the order channel id, mobile, token, customer id, and changing that
        // order or adding a field gives a different hash.
        String code = MD5Util.toMD5(getTicketInfoRequestBody.getChannelId() + mMobile
                + getTicketInfoRequestBody.getToken() + getTicketInfoRequestBody.getCustId());
        // The hex digest is hashed a second time, and only this second digest is sent.
        getTicketInfoRequestBody.setSignature(MD5Util.toMD5(code));
        getTicketInfoRequestBody.setSimpleGetBusTicketParams(simpleGetTicketParams);
        mService.getBusTicket(getTicketInfoRequestBody).enqueue(responseListener);
    }

}
