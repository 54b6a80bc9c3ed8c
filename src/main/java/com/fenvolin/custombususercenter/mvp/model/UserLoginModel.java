/*
 * Sends the SMS-code login and the request for a login verification code. Each body first gets the
 * common params, then the AES-encrypted phone number. It then gets a double-MD5 signature over the
 * plain phone number and the channel id read back from the body, so setCommonParams has to run
 * before the signature is built. Results reach the caller's listener asynchronously.
 */
package com.fenvolin.custombususercenter.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.common.utils.encrypt.AES;
import com.fenvolin.custombususercenter.mvp.body.UserLoginBody;
import com.fenvolin.custombususercenter.mvp.body.VerificationCodeBody;
import com.fenvolin.custombususercenter.mvp.contract.LoginContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

public class UserLoginModel implements LoginContract.LoginModel{

    private Application mApplocation;
    private final UserCenterService mSevice;

    public UserLoginModel(Application application){
        mApplocation = application;
        mSevice = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void userLogin(String telePhone, String smsCode, CustomBusResponseListener<LoginResponse> listener) {
        UserLoginBody userLoginBody = new UserLoginBody();
        userLoginBody.setCommonParams(mApplocation);
        userLoginBody.setSmsCode(smsCode);
        try {
            // If encryption throws, the stack trace is printed and the telephone is not set, but
            // the body is still signed and sent.
            userLoginBody.setTelephone(AES.encryptToAESSafe(telePhone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature is MD5(MD5(phone + smsCode + channelId)) and uses the unencrypted phone;
        // e.g. phone 555, code 1234 and channel 7 hash "55512347" twice.
        userLoginBody.setSignature(MD5Util.toMD5(MD5Util.toMD5(telePhone+smsCode+userLoginBody.getChannelId())));
        mSevice.userLgoinService(userLoginBody).enqueue(listener);
    }

    @Override
    public void getVerificationCode(String phoneNumber, CustomBusResponseListener listener) {
        VerificationCodeBody codeBody = new VerificationCodeBody();
        codeBody.setCommonParams(mApplocation);
        // The empty strings replace any values the common params gave these three fields, and the
        // signature is replaced again below.
        codeBody.setSignature("");
        codeBody.setCustId("");
        codeBody.setToken("");
        try {
            codeBody.setTelephone(AES.encryptToAESSafe(phoneNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order here is channelId then phone, the reverse of the login signature; e.g. channel
        // 7 and phone 555 hash "7555" twice.
        codeBody.setSignature(MD5Util.toMD5(MD5Util.toMD5(codeBody.getChannelId() + phoneNumber)));
        mSevice.getLoginVerificationCode(codeBody).enqueue(listener);
    }
}
