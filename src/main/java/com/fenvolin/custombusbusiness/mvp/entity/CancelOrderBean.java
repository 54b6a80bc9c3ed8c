/*
 * Holds eight String values that are written and read only through plain getters and setters; no
 * method validates, converts or derives one value from another.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

public class CancelOrderBean {

    /**
     * Counts and amounts alike are kept as text, so a caller must parse them before any
     * arithmetic, and a field that was never set stays null.
     */
    private String hasRideCount;
    private String hasConsumeAmt;
    private String payAmt;
    private String refundAmt;
    private String ticketType;
    private String refundTicketCount;
    private String charge;
    private String chargeAmt;

    /**
     * Each accessor passes the raw String through unchanged, so an empty or non-numeric value set
     * here comes back exactly as given.
     */
    public String getRefundTicketCount() {
        return refundTicketCount;
    }

    public void setRefundTicketCount(String refundTicketCount) {
        this.refundTicketCount = refundTicketCount;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    public void setChargeAmt(String chargeAmt) {
        this.chargeAmt = chargeAmt;
    }

    public String getHasRideCount() {
        return hasRideCount;
    }

    public void setHasRideCount(String hasRideCount) {
        this.hasRideCount = hasRideCount;
    }

    public String getHasConsumeAmt() {
        return hasConsumeAmt;
    }

    public void setHasConsumeAmt(String hasConsumeAmt) {
        this.hasConsumeAmt = hasConsumeAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
