/*
 * Retrofit endpoints for the custom bus home screen: banner and home info take a
 * HomeDataRequestBody, while the month and day schedule lookups take the common BaseRequestParams,
 * and every reply is wrapped in CustomBusBaseResponse.
 */
package com.fenvolin.custombusbusiness.api.service;

import com.fenvolin.common.entity.BannerBean;
import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.custombusbusiness.api.entity.HomeDataRequestBody;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit's create builds the implementation at runtime, as the api.service CustomBusService
 * constructor does, and each path resolves against that instance's base URL.
 */
public interface CommonBusinessService {
    //首页轮播图查询
    @POST("customBusServer/home/activity/query")
    Call<CustomBusBaseResponse<BannerBean>> requestBannerData(@Body HomeDataRequestBody homeDataRequestBody);

    //首页信息查询
    @POST("customBusServer/home/index/banner")
    Call<CustomBusBaseResponse<HomeDataResponse>> requestHomeData(@Body HomeDataRequestBody requestBody);

    //获取城市下所有当月的班线数据
    @POST("customBusServer/home/month/schedule")
    Call<CustomBusBaseResponse<SearchBusLineResponse>> getTodayMonthLineResultService(@Body BaseRequestParams requestBody);

    //获取城市下所有当天的班线数据
    @POST("customBusServer/home/day/schedule")
    Call<CustomBusBaseResponse<SearchBusLineResponse>> getTodayLineResultService(@Body BaseRequestParams requestBody);
}
