/*
 * Data holder for an existing order's journey, the type that
 * SelectShiftsContract.Model.changesTicketJourney delivers, with line, schedule, stop, price and
 * ticket fields plus notice and date lists. Every scalar is a String, prices and counts included,
 * so callers parse them before any arithmetic. Nothing is validated, and unset fields stay null.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import java.util.List;

public class AlertJourneyBean {

    private String lineId;
    /**
     * scheduleCount is a String even though it names a count; a value such as "3" must be parsed
     * with Integer.parseInt before use, which throws on null or non-numeric text.
     */
    private String scheduleCount;
    /**
     * chargeRate, discountPrice, orderAmt and price are all kept as text, so comparing or adding
     * them needs parsing first, for example new BigDecimal("12.50"); comparing the Strings
     * directly puts "9" after "12".
     */
    private String chargeRate;
    private String discountPrice;
    private String downSiteId;
    private String downSiteName;
    /**
     * firstTime, forecastTime, lastTime and startTime are stored exactly as received; no time
     * format is enforced here.
     */
    private String firstTime;
    private String forecastTime;
    private String frequence;
    private String lastTime;
    private String lineProperty;
    private String mileageCount;
    private String orderAmt;
    /**
     * Both orderDetailId and orderId are carried, so either identifier of the existing order is
     * available to the caller.
     */
    private String orderDetailId;
    private String orderId;
    private String price;
    private String scheduleId;
    private String startTime;
    /**
     * ticketCount and ticketDate are Strings, and ticketDate is not checked against dateList.
     */
    private String ticketCount;
    private String ticketDate;
    private String upSiteId;
    private String upSiteName;
    /**
     * noticeList and dateList are null until set, so callers iterating them need a null check.
     */
    private List<String> noticeList;
    private List<String> dateList;


    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getScheduleCount() {
        return scheduleCount;
    }

    public void setScheduleCount(String scheduleCount) {
        this.scheduleCount = scheduleCount;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<String> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<String> noticeList) {
        this.noticeList = noticeList;
    }

    public String getChargeRate() {
        return chargeRate;
    }

    public void setChargeRate(String chargeRate) {
        this.chargeRate = chargeRate;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDownSiteId() {
        return downSiteId;
    }

    public void setDownSiteId(String downSiteId) {
        this.downSiteId = downSiteId;
    }

    public String getDownSiteName() {
        return downSiteName;
    }

    public void setDownSiteName(String downSiteName) {
        this.downSiteName = downSiteName;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getForecastTime() {
        return forecastTime;
    }

    public void setForecastTime(String forecastTime) {
        this.forecastTime = forecastTime;
    }

    public String getFrequence() {
        return frequence;
    }

    public void setFrequence(String frequence) {
        this.frequence = frequence;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLineProperty() {
        return lineProperty;
    }

    public void setLineProperty(String lineProperty) {
        this.lineProperty = lineProperty;
    }

    public String getMileageCount() {
        return mileageCount;
    }

    public void setMileageCount(String mileageCount) {
        this.mileageCount = mileageCount;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public String getUpSiteId() {
        return upSiteId;
    }

    public void setUpSiteId(String upSiteId) {
        this.upSiteId = upSiteId;
    }

    public String getUpSiteName() {
        return upSiteName;
    }

    public void setUpSiteName(String upSiteName) {
        this.upSiteName = upSiteName;
    }

    /**
     * Like getNoticeList, this returns the stored reference or null, not a copy.
     */
    public List<String> getDateList() {
        return dateList;
    }

    /**
     * Stores the caller's list directly, so later changes by the caller also change this bean.
     */
    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }
}
