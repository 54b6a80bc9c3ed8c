/*
 * Bundles an order id and one ride date string into a Serializable object so the pair can be put
 * into an Intent or Bundle as a single value.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.io.Serializable;

public class SimpleGetTicketParams implements Serializable{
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
