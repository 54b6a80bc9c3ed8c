/*
 * Holds the single data string of a response; it has no setter, so only deserialization fills it.
 */
package com.fenvolin.custombususercenter.mvp.body;

/**
 * 支付宝授权参数：交给 AuthTask.authV2 的授权串
 */
public class AliAuthParamsBean {
    private String data;

    public String getData() {
        return data;
    }
}
