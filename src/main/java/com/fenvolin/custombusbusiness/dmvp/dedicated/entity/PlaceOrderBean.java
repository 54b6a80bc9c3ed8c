/*
 * Holds one placed bus-ticket order as plain text properties: boarding and alighting stop ids and
 * names, order, line, alter and schedule identifiers, ticket date and boarding time, prices,
 * ticket count, a line property, an order timeout and a charge amount. Each field is a String with
 * a matching getter and setter, and nothing converts or checks values on the way in or out, so
 * callers parse numbers, dates and times themselves. Implementing Serializable lets an instance go
 * through Java serialization, for example via Bundle.putSerializable.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import java.io.Serializable;

public class PlaceOrderBean implements Serializable {
    private String upSiteId;
    private String downSiteId;
    private String orderId;
    private String orderTime;
    private String lineNo;
    private String lineId;
    private String alterId;
    private String scheduleId;
    private String ticketDate;
    private String upTime;
    private String upSiteName;
    private String downSiteName;
    /**
     * The price is kept as text; any arithmetic with discountPrice or chargeAmt has to parse both
     * strings first and handle null, which is what an unset field holds.
     */
    private String price;
    private String discountPrice;
    /**
     * The count is text too, so "2" has to be parsed before it can be multiplied by a price.
     */
    private String ticketCount;

    private String lineProperty;

    /**
     * No unit or format is fixed here; the value is passed through exactly as it was set.
     */
    private String orderTimeout;

    private String chargeAmt;

    /**
     * Every getter returns the stored reference unchanged and yields null until its setter runs.
     */
    public String getAlterId() {
        return alterId;
    }

    public void setAlterId(String alterId) {
        this.alterId = alterId;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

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

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getUpSiteName() {
        return upSiteName;
    }

    public void setUpSiteName(String upSiteName) {
        this.upSiteName = upSiteName;
    }

    public String getDownSiteName() {
        return downSiteName;
    }

    public void setDownSiteName(String downSiteName) {
        this.downSiteName = downSiteName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getLineProperty() {
        return lineProperty;
    }

    public void setLineProperty(String lineProperty) {
        this.lineProperty = lineProperty;
    }

    public String getOrderTimeout() {
        return orderTimeout;
    }

    public void setOrderTimeout(String orderTimeout) {
        this.orderTimeout = orderTimeout;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    public void setChargeAmt(String chargeAmt) {
        this.chargeAmt = chargeAmt;
    }
}
