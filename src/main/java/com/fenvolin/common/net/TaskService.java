/*
 * Retrofit interface with two POST endpoints: the score report, whose path is built on a shared
 * prefix, and the event callback, whose path does not use it.
 */
package com.fenvolin.common.net;

import com.fenvolin.common.entity.VipResponseBody;
import com.fenvolin.common.entity.VipSendReq;
import com.fenvolin.common.entity.XiaomaResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaskService {

    String COMMON_PATH = "app/v1/bus/activity/";

    /**
     * 积分上报
     */
    @POST(COMMON_PATH + "scoreReport")
    Call<XiaomaResponseBody> scoreReport(@Body ScoreReportRequest requestBody);


    /**
     * VipScoreApi calls this through its own Retrofit instance, so the relative path resolves
     * against that instance's base URL.
     */
    @POST("activity/event/callback/new")
    Call<VipResponseBody> sendEvent(@Body VipSendReq vipSendReq);


}
