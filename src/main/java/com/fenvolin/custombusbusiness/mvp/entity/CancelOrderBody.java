/*
 * Mutable holder, on top of BaseRequestParams, for the order id, order-detail id, flag, signature
 * and cancel reason of a cancellation call. Each setter stores its argument unchanged and each
 * getter hands it back, with no checks, so null or empty strings pass straight through.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class CancelOrderBody extends BaseRequestParams {
    private String orderId;
    private String orderDetailId;
    private String flag;
    private String signature;
    private String cancelOrderReason;
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getOrderDetailId() { return orderDetailId; }
    public void setOrderDetailId(String orderDetailId) { this.orderDetailId = orderDetailId; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getCancelOrderReason() { return cancelOrderReason; }
    public void setCancelOrderReason(String cancelOrderReason) { this.cancelOrderReason = cancelOrderReason; }
}
