/*
 * Holds the details of one order row, mixing text fields for names and times with int counts and
 * amounts, a long for the order time and ints for year and month. Every field has its own getter
 * and setter that store the value as given, and no method computes or range-checks anything.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, int or long, so default Java serialization
 * covers the whole object.
 */
public class DailyMonthBean implements Serializable{

    /**
     * 线路名称
     */
    private String lineName;
    /**
     * 上车站名称
     */
    private String upSiteName;
    /**
     * 下车站名称
     */
    private String downSiteName;
    /**
     * 上车站时间
     */
    private String upSiteTime;
    /**
     * 下车站时间
     */
    private String downSiteTime;
    /**
     * 起始站名称
     */
    private String startSiteName;
    /**
     * 终止站名称
     */
    private String endSiteName;
    /**
     * 天数
     */
    private int dayCount;
    /**
     * 公里数
     */
    private int mileageCount;
    /**
     * 订单金额
     */
    private int orderAmt;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 订单创建时间
     */
    private long orderTime;
    /**
     * 价格
     */
    private int price;
    /**
     * 班次名称
     */
    private String className;
    /**
     * 班次类型
     */
    private String classType;
    /**
     * 年
     */
    private int year;
    /**
     * 月
     */
    private int month;

    /**
     * Accessors pass values through unchanged; orderAmt is not derived from price, dayCount or
     * mileageCount here, so changing one of those leaves orderAmt as it was.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * Int counters read 0 when never set, which cannot be told apart from a real zero; the String
     * fields read null instead.
     */
    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getDownSiteName() {
        return downSiteName;
    }

    public void setDownSiteName(String downSiteName) {
        this.downSiteName = downSiteName;
    }

    public String getDownSiteTime() {
        return downSiteTime;
    }

    public void setDownSiteTime(String downSiteTime) {
        this.downSiteTime = downSiteTime;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getMileageCount() {
        return mileageCount;
    }

    public void setMileageCount(int mileageCount) {
        this.mileageCount = mileageCount;
    }

    /**
     * Month and year are separate ints with no range check, so a value such as 13 or 0 is stored
     * unchanged.
     */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * orderAmt and price are ints, whereas ChargesDetailsBean keeps its orderAmt as a String, so
     * copying between them needs parsing or formatting.
     */
    public int getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(int orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * orderTime is the only long field; it is stored as given, and this class does not convert it
     * to a date.
     */
    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public void setStartSiteName(String startSiteName) {
        this.startSiteName = startSiteName;
    }

    public String getUpSiteName() {
        return upSiteName;
    }

    public void setUpSiteName(String upSiteName) {
        this.upSiteName = upSiteName;
    }

    public String getUpSiteTime() {
        return upSiteTime;
    }

    public void setUpSiteTime(String upSiteTime) {
        this.upSiteTime = upSiteTime;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
