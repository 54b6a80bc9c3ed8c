/*
 * Requests one page of today's journeys through the all-order Retrofit client. The body gets the
 * shared application parameters and the page number, and the result reaches the listener
 * asynchronously.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.mvp.contract.TodayJourneyContract;
import com.fenvolin.custombusbusiness.mvp.entity.TodayJourneyBean;
import com.fenvolin.custombusbusiness.mvp.entity.TodayJourneyBody;

public class TodayJourneyModel implements TodayJourneyContract.Model {
    private Application application;
    private DedicatedLineBusService mAllOrderService;


    public TodayJourneyModel(Application application){
        this.application=application;
        mAllOrderService= BaseAppClient.getInstance().retrofitAllOrder().create(DedicatedLineBusService.class);
    }
    @Override
    public void getTodayJourney(String pageNum,CustomBusResponseListener<TodayJourneyBean> requestListener) {
        TodayJourneyBody body=new TodayJourneyBody();
        body.setCommonParams(application);
        body.setPageNum(pageNum);
        // Page size is fixed at ten, so the caller chooses only which page to request.
        body.setPageSize("10");
        mAllOrderService.getTodayJourneyService(body).enqueue(requestListener);
    }

    @Override
    public void onDestroy() {
        // After this, a getTodayJourney call would throw on the nulled service.
        application=null;
        mAllOrderService=null;
    }
}
