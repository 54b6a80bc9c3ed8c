/*
 * Request on top of BaseRequestParams carrying an order id and a signature string, both stored and
 * returned unchanged, with no checks.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class PayResultBody extends BaseRequestParams {
    private String orderId;
    private String signature;
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
}
