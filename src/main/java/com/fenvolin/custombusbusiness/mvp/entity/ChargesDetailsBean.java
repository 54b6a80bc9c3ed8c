/*
 * Carries a set of amounts, prices, a ticket count and one refund flag as a plain data holder.
 * Each field has its own getter and setter, and no method computes or checks any value against the
 * others, so a total is never derived from its parts here.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

public class ChargesDetailsBean {

    /**
     * Every amount and price, and also ticketCount, is a String: values keep whatever text they
     * were given and stay null until set.
     */
    private String refundAmt;
    /**
     * The only primitive field, so it reads false rather than null when never set.
     */
    private boolean isRefund;
    private String payAmt;
    private String verificationAmt;
    private String orderAmt;
    private String totalAmt;
    private String ticketCount;
    private String platformPrice;
    private String mileagePrice;
    private String couponAmt;
    private String couponPrice;

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(String mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public String getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(String platformPrice) {
        this.platformPrice = platformPrice;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getVerificationAmt() {
        return verificationAmt;
    }

    public void setVerificationAmt(String verificationAmt) {
        this.verificationAmt = verificationAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    /**
     * The accessor pair is spelled isIsRefund and setIsRefund; code that looks the flag up by
     * accessor name must use these exact names.
     */
    public boolean isIsRefund() {
        return isRefund;
    }

    public void setIsRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    public String getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }
}
