/*
 * Response data for one order's details: payment state, line and shift, up and down sites with
 * their ids, money amounts, cancellation data, a wait-to-pay value and the ride dates. Everything
 * is read-only through getters, and every amount and time is a string that callers must parse.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import java.util.List;

public class NewOrderDetailsBean {
    private String payState;
    private String classNature;
    private String orderId;
    private String orderTime;
    private String className;
    private String lineNo;
    private String lineName;
    private String classType;
    private String upSiteName;
    private String downSiteName;
    private String upSiteTime;
    /**
     * Each amount is taken as delivered; none is computed from the others here.
     */
    private String price;
    private String travelCount;
    private String couponAmt;
    private String verificationAmt;
    private String payAmt;
    private String payChannel;
    private String couponId;
    private String cancelOrderTime;
    private String cancelOrderReason;
    /**
     * scheduleId, upSiteId and downSiteId sit alongside the display names above, so both the ids
     * and the names come from one bean.
     */
    private String scheduleId;
    private String upSiteId;
    private String downSiteId;
    /**
     * The only primitive field: when absent it reads as 0, while the string fields read as null.
     */
    private int waitPayTime;
    /**
     * Null until filled; each entry is a date string in whatever format the data source uses.
     */
    private List<String> rideDates;

    public String getPayState() {
        return payState;
    }

    public String getClassNature() {
        return classNature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getClassName() {
        return className;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public String getClassType() {
        return classType;
    }

    public String getUpSiteName() {
        return upSiteName;
    }

    public String getDownSiteName() {
        return downSiteName;
    }

    public String getUpSiteTime() {
        return upSiteTime;
    }

    public String getPrice() {
        return price;
    }

    public String getTravelCount() {
        return travelCount;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public String getVerificationAmt() {
        return verificationAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCancelOrderTime() {
        return cancelOrderTime;
    }

    public String getCancelOrderReason() {
        return cancelOrderReason;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getUpSiteId() {
        return upSiteId;
    }

    public String getDownSiteId() {
        return downSiteId;
    }

    public int getWaitPayTime() {
        return waitPayTime;
    }

    public List<String> getRideDates() {
        return rideDates;
    }
}
