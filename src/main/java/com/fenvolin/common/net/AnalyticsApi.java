/*
 * Lazily built singleton that owns a Retrofit service for the bus server and posts a list of
 * analytics entries in one asynchronous call.
 */
package com.fenvolin.common.net;

import com.fenvolin.common.entity.AnalyticsBean;
import com.fenvolin.common.entity.XiaomaResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads the click analytics that AnalyticsUtils buffers on disk.
 */
public class AnalyticsApi {

    interface AnalyticsService {
        @POST("app/v1/bus/analytics/upload")
        Call<XiaomaResponseBody<String>> uploadAnalytics(@Body UploadAnalyticsRequestBody body);
    }

    private static AnalyticsApi sInstance;
    private final AnalyticsService mService;

    private AnalyticsApi() {
        mService = BaseAppClient.getInstance().retrofitBus().create(AnalyticsService.class);
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance and a single Retrofit
     * service.
     */
    public static synchronized AnalyticsApi getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsApi();
        }
        return sInstance;
    }

    /**
     * Wraps the list in the request body and enqueues it, so this returns at once and the listener
     * gets the outcome later.
     */
    public void uploadAnalytics(List<AnalyticsBean> data, XiaomaResponseListener<String> listener) {
        UploadAnalyticsRequestBody body = new UploadAnalyticsRequestBody();
        body.setData(data);
        mService.uploadAnalytics(body).enqueue(listener);
    }
}
