/*
 * Request on top of BaseRequestParams with an order id and a coupon id, both strings stored and
 * returned unchanged.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class WriteOffCouponBody extends BaseRequestParams {
    private String orderId;
    private String couponId;
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
}
