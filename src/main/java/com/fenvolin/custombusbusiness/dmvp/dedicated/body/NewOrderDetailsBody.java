/*
 * Request parameters naming an order and its business type, both strings, for fetching that
 * order's details.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class NewOrderDetailsBody extends BaseRequestParams {
    private String orderId;
    private String orderBusinessType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderBusinessType(String orderBusinessType) {
        this.orderBusinessType = orderBusinessType;
    }
}
