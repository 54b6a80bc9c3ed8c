/*
 * Request body for logging in with an SMS code, which carries the code, the phone number and a
 * signature as strings set through write-only setters.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * 验证码登录的请求参数
 */
public class UserLoginBody extends BaseRequestParams {
    private String smsCode;
    private String telephone;
    private String signature;

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
