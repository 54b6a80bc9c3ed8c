/*
 * Bundles the identifiers that address one ride as strings: schedule, boarding and alighting stop
 * ids, ride date and order id. It is a serializable bean with no checks, and unset fields stay
 * null. Its schedule and site id fields have the same names as those in SearchBusLine, so values
 * can be copied across from a search result.
 */
package com.fenvolin.common.entity;

import java.io.Serializable;

public class SimpleLineParams implements Serializable {

    /**
     * Changing this id makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5803530348867782986L;

    /**
     * 班线id
     */
    private String scheduleId;
    private String upSiteId;/**上车站id*/
    private String downSiteId;/**下车站id*/
    /**
     * 乘车日期
     */
    private String rideDate;
    /**
     * 订单id
     */
    private String orderId;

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
