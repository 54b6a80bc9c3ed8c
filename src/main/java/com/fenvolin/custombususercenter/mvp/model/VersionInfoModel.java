/*
 * Checks for a newer app version by sending a request with only the common params of the stored
 * Application, and passes the CheckNewVersionResponse to the listener. The proxy is built once in
 * the constructor and kept. onDestroy releases nothing, so the check can be repeated.
 */
package com.fenvolin.custombususercenter.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.contract.VersionInfoContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

public class VersionInfoModel implements VersionInfoContract.VersionModel {

    private final UserCenterService mUsrCenterService;
    private Application application;

    public VersionInfoModel(Application application) {
        this.application = application;
        mUsrCenterService = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void checkNewVersion(CustomBusResponseListener<CheckNewVersionResponse> listener) {
        BaseRequestParams requestParams = new BaseRequestParams();
        requestParams.setCommonParams(application);
        // The call runs asynchronously, so nothing is returned and every outcome, success or
        // failure, goes to the listener.
        mUsrCenterService.checkNewVersion(requestParams).enqueue(listener);
    }

    @Override
    public void onDestroy() {

    }
}
