/*
 * Payment request parameters: besides the order id and payment type, it carries optional coupon,
 * activity and product ids, all strings. Fields left unset stay null.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class PaymentOrderBody extends BaseRequestParams {
    private String orderId;
    private String couponId;
    private String payType;
    private String activityId;
    private String productId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
