/*
 * Fetches a page of the user's orders through the main Retrofit client. The body holds the shared
 * application parameters plus the caller's page number, page size and flag, and the response
 * reaches the listener asynchronously.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.UserOrderContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderResponse;

public class UserOrderModel implements UserOrderContract.Model {
    private Application mApplication;
    private CustomBusService mCustomBusService;

    public UserOrderModel(Application mApplication){
        this.mApplication=mApplication;
        mCustomBusService= BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void onDestroy() {
        mApplication=null;
        // Once these are nulled, a later getOrders call throws on the service.
        mCustomBusService=null;
    }

    @Override
    public void getOrders(String pageNum, String pageSize, String flag, CustomBusResponseListener<GetOrderResponse> requestListener) {
        GetOrderRequestBody body=new GetOrderRequestBody();
        body.setCommonParams(mApplication);
        body.setPageNum(pageNum);
        // Unlike the journey models, the page size here comes from the caller rather than a fixed
        // ten.
        body.setPageSize(pageSize);
        body.setFlag(flag);

        mCustomBusService.getOrders(body).enqueue(requestListener);
    }
}
