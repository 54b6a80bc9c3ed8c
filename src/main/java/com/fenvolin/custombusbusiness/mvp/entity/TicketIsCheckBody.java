/*
 * Request body naming one order and one ride date, adding these two string fields to whatever
 * BaseRequestParams already carries; both stay null until set.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class TicketIsCheckBody extends BaseRequestParams{
    private String orderId;
    private String rideDate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRideDate() {
        return rideDate;
    }

    public void setRideDate(String rideDate) {
        this.rideDate = rideDate;
    }
}
