/*
 * Mutable holder that screens fill field by field through setters and read back through getters.
 * Unlike the response beans, it has setters for every field. The check-ticket flag is kept as a
 * string and read only through asCheckTicketState.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import android.text.TextUtils;

/**
 * What the line screens show of a line; hintCheckTicket is "1" once the check-ticket notice was confirmed.
 */
public class LineInfoBean {
    /**
     * Every field starts null and stays so until its setter is called; getters return values as
     * they are.
     */
    private String startSiteName;
    private String endSiteName;
    private String lineId;
    private String lineNo;
    private String lineName;
    private String price;
    private String discountPrice;
    private String orderDetailId;
    private String notiInfomation;
    /**
     * Compared as text, not parsed as a number.
     */
    private String hintCheckTicket;

    public void setStartSiteName(String startSiteName) {
        this.startSiteName = startSiteName;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setNotiInfomation(String notiInfomation) {
        this.notiInfomation = notiInfomation;
    }

    public String getNotiInfomation() {
        return notiInfomation;
    }

    public void setHintCheckTicket(String hintCheckTicket) {
        this.hintCheckTicket = hintCheckTicket;
    }

    /**
     * TextUtils.equals accepts null, so an unset value gives false; only the exact string "1"
     * gives true, so "01" or " 1" do not.
     */
    public boolean asCheckTicketState() {
        return TextUtils.equals("1", hintCheckTicket);
    }
}
