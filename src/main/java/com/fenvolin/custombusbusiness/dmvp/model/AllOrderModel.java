/*
 * Builds paged order-list requests and sends them through a Retrofit service, whose results go
 * straight to the caller's listener. The constructor creates the service from the retrofitAllOrder
 * client rather than retrofitDedicatedLine. getOrderList builds a new body on each call and
 * enqueues it. onDestroy drops both references, so getOrderList must not run after onDestroy.
 */
package com.fenvolin.custombusbusiness.dmvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.contract.AllOrderContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AllOrderBean;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderRequestBody;

import retrofit2.Retrofit;

public class AllOrderModel implements AllOrderContract.Model {

    private Application application;
    private DedicatedLineBusService mAllOrderService;

    public AllOrderModel(Application application) {
        this.application = application;
        Retrofit  retrofit = BaseAppClient.getInstance().retrofitAllOrder();
        mAllOrderService = retrofit.create(DedicatedLineBusService.class);
    }

    @Override
    public void getOrderList(String pageNum, CustomBusResponseListener<AllOrderBean> responseListener) {
        GetOrderRequestBody getOrderRequestBody=new GetOrderRequestBody();
        getOrderRequestBody.setCommonParams(application);
        getOrderRequestBody.setPageNum(pageNum);
        // Page size is fixed at "10" and sent as a string, like the page number, so the caller
        // only chooses which page to fetch; for example, pageNum "2" is sent with size "10".
        getOrderRequestBody.setPageSize("10");
        mAllOrderService.getNewOrderListService(getOrderRequestBody).enqueue(responseListener);

    }

    @Override
    public void onDestroy() {
        application = null;
        mAllOrderService = null;
    }
}
