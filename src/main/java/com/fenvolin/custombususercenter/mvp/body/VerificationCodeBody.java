/*
 * Request body for requesting an SMS code, which carries a phone number and a signature set
 * through write-only setters, plus the shared base fields.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * 获取验证码的请求参数；custId、token 在 BaseRequestParams
 */
public class VerificationCodeBody extends BaseRequestParams {
    private String telephone;
    private String signature;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
