/*
 * Performs logout and the new-version check for the settings screen. Logout signs its body with a
 * double MD5 over the stored login phone, channel id and token. The version check sends only the
 * common params. onDestroy nulls both fields, so both requests must be made before it.
 */
package com.fenvolin.custombususercenter.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.common.utils.PrefUtils;
import com.fenvolin.custombususercenter.mvp.body.LogoutRequestBody;
import com.fenvolin.custombususercenter.mvp.contract.SettingContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

public class SettingModel implements SettingContract.Model{

    private Application mApplication;
    private UserCenterService mUsrCenterService;

    public SettingModel(Application application) {
        mApplication = application;
        mUsrCenterService = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void onDestroy() {
        mApplication =null;
        mUsrCenterService = null;
    }

    @Override
    public void userLogout(CustomBusResponseListener<String> listener) {
        LogoutRequestBody requestBody = new LogoutRequestBody();
        requestBody.setCommonParams(mApplication);
        // The signature is MD5(MD5(tel + channelId + token)). tel is read from preferences under
        // usercenter_login_tel, while channelId and token are read back from the body after
        // setCommonParams, so that call has to stay first. If any part is null, Java concatenation
        // puts the text null into the hashed string.
        requestBody.setSignature(MD5Util.toMD5(MD5Util.toMD5(PrefUtils.getStringSF(mApplication,
                "usercenter_login_tel")+requestBody.getChannelId()+
                requestBody.getToken())));
        mUsrCenterService.userLogoutService(requestBody).enqueue(listener);
    }

    @Override
    public void checkNewVersion(CustomBusResponseListener<CheckNewVersionResponse> listener) {
        BaseRequestParams requestParams = new BaseRequestParams();
        requestParams.setCommonParams(mApplication);
        // Only the shared common params are sent, and the listener receives a
        // CheckNewVersionResponse.
        mUsrCenterService.checkNewVersion(requestParams).enqueue(listener);
    }
}
