/*
 * Request body that adds five String fields to whatever BaseRequestParams carries, each set and
 * read through a plain accessor.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * All five fields stay null until set; nothing here fills them from another object.
 */
public class DailyTicketBody extends BaseRequestParams{

    /**
     * 班次id
     */
    private String scheduleId;
    /**
     * 上车站ID
     */
    private String upSiteId;
    /**
     * 下车站ID
     */
    private String downSiteId;
    /**
     * 订单日期
     */
    private String orderDate;
    /**
     * 签名
     */
    private String signature;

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

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The signature is stored as given; this class never computes it or checks it against the
     * other fields, so a caller must supply it.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }
}
