/*
 * Request on top of BaseRequestParams with an order id plus a latitude and longitude kept as
 * strings, so the caller must format a coordinate such as 30.5 as text before setting it.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class OutTicketSuccessBody extends BaseRequestParams {
    private String orderId;
    private String latitude;
    private String longitude;
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
}
