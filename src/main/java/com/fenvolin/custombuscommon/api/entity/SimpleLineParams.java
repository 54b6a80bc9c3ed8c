/*
 * Serializable parameter object that identifies one ride by order id, ride date, schedule id and
 * the boarding and alighting stop ids. All fields are Strings with plain getters and setters and
 * no validation, and each stays null unless it is set.
 */
package com.fenvolin.custombuscommon.api.entity;

import java.io.Serializable;

/**
 * 上下车路线参数
 */
public class SimpleLineParams implements Serializable {
    private String orderId;
    /**
     * The date is stored as a String with no format enforced here, so the caller and the receiver
     * must agree on the format.
     */
    private String rideDate;
    private String scheduleId;
    /**
     * Same field names as the site ids in the search response trip records, so values can be
     * copied across one to one.
     */
    private String upSiteId;
    private String downSiteId;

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

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getUpSiteId() {
        return upSiteId;
    }

    public void setUpSiteId(String upSiteId) {
        this.upSiteId = upSiteId;
    }

    public String getDownSiteId() {
        return downSiteId;
    }

    public void setDownSiteId(String downSiteId) {
        this.downSiteId = downSiteId;
    }
}
