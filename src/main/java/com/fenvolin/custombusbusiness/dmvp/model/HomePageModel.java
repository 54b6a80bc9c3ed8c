/*
 * Requests paged home-screen data from the dedicated-line service and hands the asynchronous
 * result to the caller's listener. The constructor creates the service from the
 * retrofitDedicatedLine client, and each getHomeDate call builds a fresh body. onDestroy clears
 * the service and the application, so no request may be issued after it.
 */
package com.fenvolin.custombusbusiness.dmvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.contract.HomePageContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.HomePageBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.DedicatedHomeBean;

import retrofit2.Retrofit;

public class HomePageModel implements HomePageContract.Model {

    private Application application;
    private DedicatedLineBusService dedicatedLineBusService;

    public HomePageModel(Application application) {
        this.application = application;
        Retrofit  retrofit = BaseAppClient.getInstance().retrofitDedicatedLine();
        dedicatedLineBusService = retrofit.create(DedicatedLineBusService.class);
    }

    @Override
    public void getHomeDate(String pageNum,CustomBusResponseListener<DedicatedHomeBean> responseListener) {
        HomePageBody homePageBody=new HomePageBody();
        homePageBody.setCommonParams(application);
        homePageBody.setPageNum(pageNum);
        // Only the page number varies between calls; the page size stays at "10", the same value
        // AllOrderModel sends.
        homePageBody.setPageSize("10");
        dedicatedLineBusService.getDedicatedHomeDateService(homePageBody).enqueue(responseListener);
    }

    @Override
    public void onDestroy() {
        application = null;
        dedicatedLineBusService = null;
    }
}
