/*
 * Backs the main screen's contract with two Retrofit services built from the shared BaseAppClient:
 * the user center service for the version check and the business service for home data. Each
 * request is enqueued, so results reach the caller's listener later rather than coming back as
 * return values.
 */
package com.fenvolin.custombusorigin.launcher.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.api.entity.HomeDataRequestBody;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusbusiness.api.service.CommonBusinessService;
import com.fenvolin.custombusorigin.launcher.mvp.contract.MainActivityContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

public class MainActivityModel implements MainActivityContract.Model {
    private Application mApplication;
    private UserCenterService mUsrCenterService;
    private CommonBusinessService mBusinessService;

    public MainActivityModel(Application application) {
        this.mApplication = application;
        mUsrCenterService = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
        mBusinessService = BaseAppClient.getInstance().retrofit().create(CommonBusinessService.class);
    }

    @Override
    public void onDestroy() {
        // Only the Application and the user center service are released here, so checkNewVersion
        // must not run after onDestroy, while getHomeData still finds its business service.
        mApplication = null;
        mUsrCenterService = null;
    }

    @Override
    public void checkNewVersion(CustomBusResponseListener<CheckNewVersionResponse> responseListener) {
        BaseRequestParams baseRequestParams = new BaseRequestParams();
        baseRequestParams.setCommonParams(mApplication);
        mUsrCenterService.checkNewVersion(baseRequestParams).enqueue(responseListener);
    }

    @Override
    public void getHomeData(double latitude, double longitude, CustomBusResponseListener<HomeDataResponse> responseListener) {
        HomeDataRequestBody requestBody = new HomeDataRequestBody();
        // An exact 0 is sent as an empty string instead of a coordinate: longitude 0.0 becomes "",
        // while 121.47 becomes "121.47".
        requestBody.setLongitude(longitude == 0 ? "" : String.valueOf(longitude));
        requestBody.setLatitude(latitude == 0 ? "" : String.valueOf(latitude));
        mBusinessService.requestHomeData(requestBody).enqueue(responseListener);
    }
}
