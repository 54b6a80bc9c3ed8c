/*
 * Requests the welcome ad from the user center service, whose Retrofit proxy is created once in
 * the constructor from the shared BaseAppClient. getAd adds the common parameters taken from the
 * Application and enqueues the call, so the result reaches the listener asynchronously.
 */
package com.fenvolin.custombusorigin.launcher.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.GetWelcomeAdResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusorigin.launcher.mvp.contract.WelcomeActivityContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

/**
 * 欢迎页数据请求类
 *
 * 这里持有Application 对象的引用,注意引用的内存泄漏问题
 */
public class WelcomeModel implements WelcomeActivityContract.Model {
    private Application mApplication;
    private UserCenterService mUserCenterService;

    public WelcomeModel(Application application){
        this.mApplication = application;
        mUserCenterService = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void getAd(CustomBusResponseListener<GetWelcomeAdResponse> responseListener) {
        BaseRequestParams baseRequestParams = new BaseRequestParams();
        baseRequestParams.setCommonParams(mApplication);
        mUserCenterService.getWelcomeAd(baseRequestParams).enqueue(responseListener);
    }

    @Override
    public void onDestroy() {
        // After this both references are null, so getAd must not be called again on this instance.
        mApplication = null;
        mUserCenterService = null;
    }
}
