/*
 * Carries one order's details as a plain data holder: trip endpoints and times, line and class
 * names, amounts, payment state and channel, the coupon used, cancellation data and a list of ride
 * dates. Each field is reached only through its getter and setter pair, with no checks or
 * conversions, so whatever a caller stores is returned unchanged. Implementing Serializable lets
 * an instance travel inside an Intent or Bundle, which works only while the rideDate list is
 * itself a serializable implementation. Unset String and List fields read as null and unset int
 * fields read as 0.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsBean implements Serializable {
    private String    cancelOrderReason;//撤销原因
    private String    className;
    private String    classType;
    private String    downSiteId;//下车点id
    private String    downSiteName;//下车点名字
    private String    downSiteTime;//下车时间
    private String    endSiteName;//终点站名
    private String    lineName;//路线名
    private String    mileageCount;//里程
    private String    orderId;//订单编号
    private String    orderTime;//下单时间
    /**
     * The amount fields payAmt, price and verificationAmt are whole ints with no unit conversion
     * here, so any scaling to a displayed currency has to happen where they are shown.
     */
    private int       payAmt;//实际支付金额
    private int       payChannel;//支付渠道
    /**
     * payChannel and payState are bare int codes; this class defines no constants for their
     * values, so their meaning is fixed only by the code that reads them.
     */
    private int       payState;//支付状态
    private int       price;//票价
    private String    scheduleId;//排班id
    private String    startSiteName;//起始站名称
    private String    upSiteId;//上车点id
    private String    upSiteName;//上车点名称
    private String    upSiteTime;//上车时间
    private int       verificationAmt;//已核销金额
    /**
     * A value of 0 cannot be told apart from a field that was never set, since an int field
     * defaults to 0.
     */
    private int       waitPayTime;//剩余未支付时间（以秒为单位）
    private String  couponId;//红包id
    /**
     * Stored as an int code separately from the free-text cancelOrderReason; nothing here keeps
     * the two in step.
     */
    private int cancelOrder;//上一次撤销原因选择
    /**
     * Holds several date strings, unlike the single rideDate String in the ticket request classes.
     */
    private List<String> rideDate;//模板日期

    public String getCancelOrderReason() {
        return cancelOrderReason;
    }

    public void setCancelOrderReason(String cancelOrderReason) {
        this.cancelOrderReason = cancelOrderReason;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(int cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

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

    public String getMileageCount() {
        return mileageCount;
    }

    public void setMileageCount(String mileageCount) {
        this.mileageCount = mileageCount;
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

    public int getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(int payAmt) {
        this.payAmt = payAmt;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public void setStartSiteName(String startSiteName) {
        this.startSiteName = startSiteName;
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

    public String getUpSiteTime() {
        return upSiteTime;
    }

    public void setUpSiteTime(String upSiteTime) {
        this.upSiteTime = upSiteTime;
    }

    public int getVerificationAmt() {
        return verificationAmt;
    }

    public void setVerificationAmt(int verificationAmt) {
        this.verificationAmt = verificationAmt;
    }

    public int getWaitPayTime() {
        return waitPayTime;
    }

    public void setWaitPayTime(int waitPayTime) {
        this.waitPayTime = waitPayTime;
    }

    /**
     * Returns the stored list object itself, so changes the caller makes to it show up in this
     * bean.
     */
    public List<String> getRideDate() {
        return rideDate;
    }

    /**
     * Keeps the caller's list reference rather than a copy; passing null makes getRideDate return
     * null.
     */
    public void setRideDate(List<String> rideDate) {
        this.rideDate = rideDate;
    }
}
