/*
 * Request parameters on top of BaseRequestParams carrying an order id and a business id as plain
 * strings, stored and returned unchanged by their setters and getters.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class CouponBody extends BaseRequestParams {
    private String orderId;
    private String businessId;
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getBusinessId() { return businessId; }
    public void setBusinessId(String businessId) { this.businessId = businessId; }
}
