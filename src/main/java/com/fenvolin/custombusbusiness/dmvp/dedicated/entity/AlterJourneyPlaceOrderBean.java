/*
 * Data holder for an order placed while changing a journey: an alter id, charge and price amounts,
 * line number, stop names, ticket count and date, an up time, and the order time with its timeout.
 * All fields are Strings with plain getters and setters and no validation, so unset values remain
 * null.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

public class AlterJourneyPlaceOrderBean {

    private String alterId;
    /**
     * chargeAmt, discountPrice and price are text; parse them, for example with new
     * BigDecimal("5.00"), before any sum or comparison.
     */
    private String chargeAmt;
    private String discountPrice;
    private String downSiteName;
    private String lineNo;
    private String orderTime;
    /**
     * orderTimeout is held as text alongside orderTime; any countdown built from it must parse it
     * first, and null means it was never set.
     */
    private String orderTimeout;
    private String price;
    private String ticketCount;
    private String ticketDate;
    private String upSiteName;
    private String upTime;

    public String getAlterId() {
        return alterId;
    }

    public void setAlterId(String alterId) {
        this.alterId = alterId;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    public void setChargeAmt(String chargeAmt) {
        this.chargeAmt = chargeAmt;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDownSiteName() {
        return downSiteName;
    }

    public void setDownSiteName(String downSiteName) {
        this.downSiteName = downSiteName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTimeout() {
        return orderTimeout;
    }

    public void setOrderTimeout(String orderTimeout) {
        this.orderTimeout = orderTimeout;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getUpSiteName() {
        return upSiteName;
    }

    public void setUpSiteName(String upSiteName) {
        this.upSiteName = upSiteName;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }
}
