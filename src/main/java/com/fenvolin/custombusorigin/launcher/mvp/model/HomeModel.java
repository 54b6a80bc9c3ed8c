/*
 * Fetches the current day's bus line results. Each getTodayList call fills a fresh
 * BaseRequestParams from the stored Application and enqueues the service call, so the listener
 * receives the result asynchronously. The service proxy is built once in the constructor from the
 * shared Retrofit client.
 */
package com.fenvolin.custombusorigin.launcher.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.api.service.CommonBusinessService;

public class HomeModel {

    private Application application;
    private final CommonBusinessService customBusService;

    public HomeModel(Application application) {
        this.application = application;
        customBusService = BaseAppClient.getInstance().retrofit().create(CommonBusinessService.class);
    }

    public void getTodayList(CustomBusResponseListener<SearchBusLineResponse> responseListener) {
        BaseRequestParams baseRequestParams = new BaseRequestParams();
        baseRequestParams.setCommonParams(application);
        customBusService.getTodayLineResultService(baseRequestParams).enqueue(responseListener);
    }
}
