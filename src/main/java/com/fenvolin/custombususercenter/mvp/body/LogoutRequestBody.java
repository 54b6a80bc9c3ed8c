/*
 * Request body for logging out, which adds a signature string to the shared BaseRequestParams
 * fields.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * 注销的请求参数
 */
public class LogoutRequestBody extends BaseRequestParams {
    private String signature;

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
