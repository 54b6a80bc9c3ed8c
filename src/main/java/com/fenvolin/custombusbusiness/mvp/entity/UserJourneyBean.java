/*
 * Read-mostly journey row: ride date, line, class, stops with ids and times, schedule, order and
 * detail ids, prices, ticket type, and string switches for selection, cancel and alter.
 */
package com.fenvolin.custombusbusiness.mvp.entity;


public class UserJourneyBean {
    /**
     * Stored as a string; isSelect() turns it into a boolean and getIsSelect() returns the raw
     * text.
     */
    private String isSelect;
    /**
     * An int, so an absent value reads as 0.
     */
    private int ticketType;
    private String classType;
    private String className;
    private String lineName;
    private String rideDate;
    private String upSiteTime;
    private String downSiteTime;
    private String upSiteName;
    private String downSiteName;
    private String scheduleId;
    private String upSiteId;
    private String downSiteId;
    private String orderId;
    private String lineId;
    private String orderDetailId;
    private String price;
    private String discountPrice;
    private String travelCancel;
    private String travelAlter;
    /**
     * All three tests require "1" exactly, so null, "0" or "true" give false; setIsSelect("1") is
     * the only way shown to make isSelect() true after loading.
     */
    public boolean isSelect() { return "1".equals(isSelect); }
    public boolean asTravelCancel() { return "1".equals(travelCancel); }
    public boolean asTravelAlter() { return "1".equals(travelAlter); }
    public String getIsSelect() { return isSelect; }
    public void setIsSelect(String isSelect) { this.isSelect = isSelect; }
    public int getTicketType() { return ticketType; }
    public String getClassType() { return classType; }
    public String getClassName() { return className; }
    public String getLineName() { return lineName; }
    public String getRideDate() { return rideDate; }
    public String getUpSiteTime() { return upSiteTime; }
    public String getDownSiteTime() { return downSiteTime; }
    public String getUpSiteName() { return upSiteName; }
    public String getDownSiteName() { return downSiteName; }
    public String getScheduleId() { return scheduleId; }
    public String getUpSiteId() { return upSiteId; }
    public String getDownSiteId() { return downSiteId; }
    public String getOrderId() { return orderId; }
    public String getLineId() { return lineId; }
    public String getOrderDetailId() { return orderDetailId; }
    public String getPrice() { return price; }
    public String getDiscountPrice() { return discountPrice; }
    public String getTravelCancel() { return travelCancel; }
    public String getTravelAlter() { return travelAlter; }
}
