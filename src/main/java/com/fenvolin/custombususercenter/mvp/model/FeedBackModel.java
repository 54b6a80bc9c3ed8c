/*
 * Sends user feedback and fetches past feedback pages through one UserCenterService proxy built
 * from the shared Retrofit client. Each method first fills a new request body with the common
 * params taken from the stored Application, then adds its own fields, then enqueues the call. The
 * caller's listener gets the result later.
 */
package com.fenvolin.custombususercenter.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.FeedBackRequestBody;
import com.fenvolin.custombususercenter.mvp.body.GetHistoryFeedBackRequestBody;
import com.fenvolin.custombususercenter.mvp.body.HistoryFeedBackResponse;
import com.fenvolin.custombususercenter.mvp.contract.FeedBackContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

public class FeedBackModel implements FeedBackContract.Model {

    private UserCenterService mUsrCenterService;
    private Application mApplication;

    public FeedBackModel(Application application) {
        mApplication = application;
        // The proxy is created once per model and reused by both requests.
        mUsrCenterService = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void feedBack(String des, CustomBusResponseListener<String> listener) {
        FeedBackRequestBody requestBody = new FeedBackRequestBody();
        requestBody.setCommonParams(mApplication);
        requestBody.setContent(des);
        // enqueue returns at once, and the outcome reaches the listener later, so this method
        // returns nothing.
        mUsrCenterService.feedBack(requestBody).enqueue(listener);
    }

    @Override
    public void getHistoryFeedBack(String pageNum, String num, CustomBusResponseListener<HistoryFeedBackResponse> listener) {
        GetHistoryFeedBackRequestBody requestBody = new GetHistoryFeedBackRequestBody();
        requestBody.setCommonParams(mApplication);
        // Both strings pass through unchanged, and num becomes the page size; e.g. pageNum "1" and
        // num "10" send pageNum 1 with pageSize 10.
        requestBody.setPageNum(pageNum);
        requestBody.setPageSize(num);
        mUsrCenterService.getHistoryFeedBack(requestBody).enqueue(listener);

    }
}
