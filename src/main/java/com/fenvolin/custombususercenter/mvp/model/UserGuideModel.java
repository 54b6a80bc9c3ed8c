/*
 * Fetches the user guide content with a request that carries only the common params built from the
 * stored Application, and passes the UserGuideBean to the listener. onDestroy drops both
 * references, so getUserGuide must not be called after it.
 */
package com.fenvolin.custombususercenter.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.UserGuideBean;
import com.fenvolin.custombususercenter.mvp.contract.UserGuideContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

public class UserGuideModel implements UserGuideContract.Model {

    private Application mApplication;
    private UserCenterService mUsrCenterService;

    public UserGuideModel(Application application) {
        mApplication = application;
        mUsrCenterService = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void getUserGuide(CustomBusResponseListener<UserGuideBean> listener) {
        BaseRequestParams requestParams = new BaseRequestParams();
        requestParams.setCommonParams(mApplication);
        // This call is asynchronous: the method returns before the listener fires, and the
        // response body arrives as a UserGuideBean.
        mUsrCenterService.getUserGuide(requestParams).enqueue(listener);
    }

    @Override
    public void onDestroy() {
        mApplication = null;
        mUsrCenterService = null;
    }
}
