/*
 * Request body that adds the Alipay authorization code to the shared BaseRequestParams fields.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * 支付宝授权码登录的请求参数
 */
public class AliAuthLoginBody extends BaseRequestParams {
    private String authCode;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
