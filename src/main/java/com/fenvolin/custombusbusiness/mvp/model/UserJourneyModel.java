/*
 * Loads the user's journey list and cancels journeys, using three Retrofit services created from
 * separate clients: the all-order client for listing, the main client for custom bus cancellation,
 * and the dedicated-line client for line cancellation. Every body first receives the shared
 * application parameters, and the cancel body is also signed with a double MD5. Results come back
 * asynchronously through the caller's listener. onDestroy nulls every field, so no call may follow
 * it.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;
import android.text.TextUtils;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.common.utils.PrefUtils;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.mvp.contract.UserJourContract;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBody;
import com.fenvolin.custombusbusiness.mvp.entity.MyJourneyResponse;
import com.fenvolin.custombusbusiness.mvp.entity.UserJourneyBody;

public class UserJourneyModel implements UserJourContract.JourneyModel {
    private Application mApplication;
    private CustomBusService mCustomBusService;
    private CustomBusService mAllOrderService;
    private DedicatedLineBusService mLineService;

    public UserJourneyModel(Application mApplication) {
        this.mApplication = mApplication;
        mCustomBusService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
        mAllOrderService = BaseAppClient.getInstance().retrofitAllOrder().create(CustomBusService.class);
        mLineService= BaseAppClient.getInstance().retrofitDedicatedLine().create(DedicatedLineBusService.class);
    }

    @Override
    public void onDestroy() {
        mApplication = null;
        mCustomBusService = null;
        mAllOrderService = null;
        mLineService=null;
    }

    @Override
    public void getUserjourneyData(String orderId, String orderBusinessType, String tripState, String pageNum, CustomBusResponseListener<MyJourneyResponse> requestListener) {
        UserJourneyBody body = new UserJourneyBody();
        body.setCommonParams(mApplication);

        // The trip state argument goes into the travel type field, and the page size is fixed at
        // ten.
        body.setTravelType(tripState);
        body.setPageNum(pageNum);
        body.setPageSize("10");
        body.setOrderBusinessType(orderBusinessType);
        body.setOrderId(orderId);
        mAllOrderService.getTravelListService(body).enqueue(requestListener);
    }

    @Override
    public void cancelJourney(String orderId, String type, String busnissType,CustomBusResponseListener<CancelOrderBean> requestListener) {
        // Only business types 1 and 4 send a request; any other value, including null, sends
        // nothing, and the listener is never called.
        CancelOrderBody body=new CancelOrderBody();
        body.setCommonParams(mApplication);
        body.setOrderDetailId(orderId);
        body.setFlag(type);
        String loginTel = PrefUtils.getStringSF(mApplication, "usercenter_login_tel");
        // The signed text joins channel id, stored login phone, token, order id and type with no
        // separator and no customer id; for order 7 and type 2 the text ends in 72 before it is
        // hashed twice.
        body.setSignature(MD5Util.toMD5(MD5Util.toMD5(body.getChannelId() + loginTel + body.getToken()  + orderId + type )));
        // "1": custom bus order, "4": dedicated line order
        if (TextUtils.equals("1",busnissType))mCustomBusService.cancelJourneyService(body).enqueue(requestListener);
        else if (TextUtils.equals("4",busnissType))mLineService.cancelJourneyService(body).enqueue(requestListener);
    }
}
