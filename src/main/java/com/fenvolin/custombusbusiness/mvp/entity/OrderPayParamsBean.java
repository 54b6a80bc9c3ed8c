/*
 * Holds the single string parameter handed to the ordinary payment flow, with a plain getter and
 * setter and no validation.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

public class OrderPayParamsBean {

    /**
     * 普通支付使用的参数
     */
    private String rechargePageParam;

    public String getRechargePageParam() {
        return rechargePageParam;
    }

    public void setRechargePageParam(String rechargePageParam) {
        this.rechargePageParam = rechargePageParam;
    }
}
