/*
 * Declares Retrofit POST calls for home-screen data, activity banners and day and month schedules.
 * Each path is relative to the base URL of the Retrofit instance that creates the proxy, and each
 * reply arrives wrapped in CustomBusBaseResponse.
 */
package com.fenvolin.busride.busline.api;

import com.fenvolin.custombusbusiness.api.entity.HomeDataRequestBody;
import com.fenvolin.busride.busline.entity.HomeDataResponse;
import com.fenvolin.common.entity.BannerBean;
import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.net.CustomBusBaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonBusinessService {

    @POST("customBusServer/home/index/banner")
    Call<CustomBusBaseResponse<HomeDataResponse>> requestHomeData(@Body HomeDataRequestBody requestBody);


    @POST("customBusServer/home/activity/query")
    Call<CustomBusBaseResponse<BannerBean>> requestBannerData(@Body HomeDataRequestBody requestBody);


    /**
     * The day and month schedules share one request type and one response type; only the path
     * differs.
     */
    @POST("customBusServer/home/day/schedule")
    Call<CustomBusBaseResponse<SearchBusLineResponse>> getTodayLineResultService(@Body BaseRequestParams requestParams);

    @POST("customBusServer/home/month/schedule")
    Call<CustomBusBaseResponse<SearchBusLineResponse>> getTodayMonthLineResultService(@Body BaseRequestParams requestParams);



}
