/*
 * Requests SMS verification codes and handles the auth-based login in two steps: it fetches auth
 * parameters, then exchanges an auth code for a LoginResponse. Every request body starts from the
 * common params of the stored Application. The code request also AES-encrypts the phone number and
 * signs with a double MD5. The proxy is final and onDestroy clears nothing, so the model stays
 * usable for as long as it is held.
 */
package com.fenvolin.custombususercenter.mvp.model;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.common.utils.encrypt.AES;
import com.fenvolin.custombususercenter.mvp.body.AliAuthLoginBody;
import com.fenvolin.custombususercenter.mvp.body.AliAuthParamsBean;
import com.fenvolin.custombususercenter.mvp.body.VerificationCodeBody;
import com.fenvolin.custombususercenter.mvp.contract.VerificationCodeContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

public class VerificationCodeModel implements VerificationCodeContract.VerificaModel {

    private final UserCenterService mService;
    private Application mapplication;

    public VerificationCodeModel(Application application){
        mapplication = application;
        mService = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getVerificationCode(String phoneNumber, CustomBusResponseListener listener) {
        VerificationCodeBody codeBody = new VerificationCodeBody();
        codeBody.setCommonParams(mapplication);
        // These empty values replace whatever the common params put in signature, customer id and
        // token. The signature is overwritten again once the phone has been handled.
        codeBody.setSignature("");
        codeBody.setCustId("");
        codeBody.setToken("");
        try {
            codeBody.setTelephone(AES.encryptToAESSafe(phoneNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature is MD5(MD5(channelId + plain phone)), and channelId is read after
        // setCommonParams, so that call must remain first; e.g. channel 7 and phone 555 hash
        // "7555" twice.
        codeBody.setSignature(MD5Util.toMD5(MD5Util.toMD5(codeBody.getChannelId() + phoneNumber)));
        // The whole body is logged as JSON under the tag getVerificationCode, including the
        // encrypted phone and the final signature.
        Log.d("getVerificationCode", "getVerificationCode verificationCodeBody = " + new Gson().toJson(codeBody));
        mService.getLoginVerificationCode(codeBody).enqueue(listener);
    }

    @Override
    public void getAliAuthParams(CustomBusResponseListener<AliAuthParamsBean> listener) {
        BaseRequestParams baseRequestParams = new BaseRequestParams();
        baseRequestParams.setCommonParams(mapplication);
        // Only the common params are sent, and the listener receives an AliAuthParamsBean.
        mService.getAliAuthParams(baseRequestParams).enqueue(listener);
    }

    @Override
    public void aliAuthLogin(String authCode, CustomBusResponseListener<LoginResponse> listener) {
        AliAuthLoginBody aliAuthLoginBody = new AliAuthLoginBody();
        aliAuthLoginBody.setCommonParams(mapplication);
        // The auth code is sent unchanged next to the common params, with no signature or
        // encryption added to this body.
        aliAuthLoginBody.setAuthCode(authCode);
        mService.aliAuthLogin(aliAuthLoginBody).enqueue(listener);
    }
}
