/*
 * Request parameters on top of BaseRequestParams with pay type, flag, coupon id, order id,
 * activity id and product id. All are strings stored and returned exactly as set, a field left
 * unset stays null, and nothing here checks which combination is required.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class OrderPayBody extends BaseRequestParams {
    private String payType;
    private String flag;
    private String couponId;
    private String orderId;
    private String activityId;
    private String productId;
    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
