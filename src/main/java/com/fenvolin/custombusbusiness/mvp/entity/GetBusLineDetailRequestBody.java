/*
 * Request body holding the five identifiers for one line lookup on top of BaseRequestParams; they
 * can be set one by one or copied together from a SimpleLineParams.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.SimpleLineParams;

public class GetBusLineDetailRequestBody extends BaseRequestParams {

    /**
     * 订单Id
     */
    private String orderId;
    /**
     * 乘车日期
     */
    private String rideDate;
    /**
     * 班次id
     */
    private String scheduleId;
    /**
     * 上车站id
     */
    private String upSiteId;

    /**
     * 下车站id
     */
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

    public void setLineParams(SimpleLineParams lineParams) {
        // A null argument returns early and leaves every field as it was.
        if (lineParams==null){
            return;
        }
        // Otherwise all five fields are overwritten, including with nulls from lineParams, so any
        // setter call made earlier is lost; call individual setters afterwards to override a
        // copied value.
        this.scheduleId = lineParams.getScheduleId();
        this.upSiteId = lineParams.getUpSiteId();
        this.downSiteId = lineParams.getDownSiteId();
        this.orderId = lineParams.getOrderId();
        this.rideDate = lineParams.getRideDate();
    }
}
