/*
 * Wraps CommonBusinessService in a lazily created singleton so callers can fire home-screen
 * requests without touching Retrofit: each method builds its request body, gets a fresh Call and
 * enqueues it, so results reach the given listener asynchronously.
 */
package com.fenvolin.custombusbusiness.api.service;

import android.content.Context;

import com.fenvolin.common.entity.BannerBean;
import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.api.entity.HomeDataRequestBody;

public class CustomBusService {
    private CommonBusinessService mCustomBusServices;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile CustomBusService instance;

    public static CustomBusService getInstance() {
        if (instance == null) {
            synchronized (CustomBusService.class) {
                if (instance == null) {
                    instance = new CustomBusService();
                }
            }
        }
        return instance;
    }

    CustomBusService() {
        // The Retrofit proxy is created once here, so every request below reuses it.
        mCustomBusServices = BaseAppClient.getInstance().retrofit().create(CommonBusinessService.class);
    }


    public void getBanner(Integer type, CustomBusResponseListener<BannerBean> callback) {
        HomeDataRequestBody body = new HomeDataRequestBody();
        body.setActivityType(type);
        mCustomBusServices.requestBannerData(body)
                .enqueue(callback);
    }

    public void getTodayList(Context context, CustomBusResponseListener<SearchBusLineResponse> callback) {
        BaseRequestParams params = new BaseRequestParams();
        // The day and month list methods differ only in endpoint; both fill the common parameters
        // from the Context.
        params.setCommonParams(context);
        mCustomBusServices.getTodayLineResultService(params)
                .enqueue(callback);
    }

    public void getTodayMonthList(Context context, CustomBusResponseListener<SearchBusLineResponse> callback) {
        BaseRequestParams params = new BaseRequestParams();
        params.setCommonParams(context);
        mCustomBusServices.getTodayMonthLineResultService(params)
                .enqueue(callback);
    }
}
