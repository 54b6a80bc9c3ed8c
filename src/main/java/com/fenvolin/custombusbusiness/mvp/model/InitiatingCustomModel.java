/*
 * Submits a request to start a custom commute line, built from home and company addresses and the
 * times for going to and leaving work. The body gets the common params, both address sets and both
 * times. It then gets a signature hashed twice over channel id, customer id, stored mobile number
 * and token. The body is enqueued, and the string response reaches the listener asynchronously.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.common.utils.PrefUtils;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.InitiatingCustomContract;
import com.fenvolin.custombusbusiness.mvp.entity.CompanyAddressParams;
import com.fenvolin.custombusbusiness.mvp.entity.HomeAddressParams;
import com.fenvolin.custombusbusiness.mvp.entity.InitiatingCustomRequestBody;

/**
 * <p>描述：发起定制model</p>
 */
public class InitiatingCustomModel implements InitiatingCustomContract.Model {
    private Application mApplication;
    private CustomBusService mService;

    public InitiatingCustomModel(Application application) {
        this.mApplication = application;
        mService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void onDestroy() {
        // After this, initialCustom would throw NullPointerException on mService.
        mApplication = null;
        mService = null;
    }

    @Override
    public void initialCustom(HomeAddressParams homeAddressParams, CompanyAddressParams companyAddressParams,
                              String goWorkTime, String offWorkTime, CustomBusResponseListener<String> responseListener) {
        InitiatingCustomRequestBody initiatingCustomRequestBody = new InitiatingCustomRequestBody();
        initiatingCustomRequestBody.setCommonParams(mApplication);

        initiatingCustomRequestBody.setHomeParams(homeAddressParams);
        initiatingCustomRequestBody.setCompanyParams(companyAddressParams);
        initiatingCustomRequestBody.setGoWorkTime(goWorkTime);
        initiatingCustomRequestBody.setOffWorkTime(offWorkTime);
        // Read from shared preferences under the login key at call time, so the signature follows
        // whichever number is stored then.
        String mMobile = PrefUtils.getStringSF(mApplication, "usercenter_login_tel");
        // Here the customer id comes before the mobile number, which differs from the order in the
        // ticket request. None of the addresses or times enter the hash.
        String code = MD5Util.toMD5(initiatingCustomRequestBody.getChannelId() + initiatingCustomRequestBody.getCustId() + mMobile + initiatingCustomRequestBody.getToken());
        // The first hex digest is hashed a second time, and only this value is sent.
        initiatingCustomRequestBody.setSignature(MD5Util.toMD5(code));
        mService.initiatingCustom(initiatingCustomRequestBody).enqueue(responseListener);

    }
}
