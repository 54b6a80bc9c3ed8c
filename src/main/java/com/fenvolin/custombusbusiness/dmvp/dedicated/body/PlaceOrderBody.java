/*
 * Request parameters for an order or activity query, extending BaseRequestParams with six String
 * fields.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * The six fields line up one to one with the lineId, scheduleId, upSiteId, downSiteId, ticketDate
 * and ticketCount parameters of PlaceOrderContract.Model.getActivities.
 */
public class PlaceOrderBody extends BaseRequestParams {
    //线路id
    private String lineId;
    //班次id
    private String scheduleId;
    //上车站点
    private String upSiteId;
    //下车站点
    private String downSiteId;
    //出行时间
    private String ticketDate;
    //乘车人数
    private String ticketCount;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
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

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    /**
     * ticketCount is text, so a count of two is set as "2"; the getter and setter do no parsing or
     * checking.
     */
    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }
}
