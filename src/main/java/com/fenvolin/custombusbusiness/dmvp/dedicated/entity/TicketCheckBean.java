/*
 * Plain holder for a ticket shown during ticket checking: line number, bus number, boarding and
 * alighting stop names, boarding time, first and last time, frequency, ticket date, count, price
 * and type, ride date count, a QR code string and a verification value. Each field is a String
 * with a getter and setter that store and return it unchanged, and an unset field is null. Unlike
 * the other entity classes in this package it does not implement Serializable, so it cannot be
 * placed in a Bundle with putSerializable.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

public class TicketCheckBean {

    private String busNumber;
    private String downSiteName;
    private String firstTime;
    /**
     * The name is spelled frequence, and so are its accessors; any code that maps properties by
     * name must use this spelling.
     */
    private String frequence;
    private String lastTime;
    private String lineNo;
    /**
     * The QR code is held as a string; turning it into an image is left to the caller.
     */
    private String qrcode;
    private String rideDateCount;
    /**
     * Count, price and ride date count are all text, so a total such as count "3" times price "5"
     * has to be parsed before it can be computed.
     */
    private String ticketCount;
    private String ticketDate;
    private String ticketPrice;
    private String ticketType;
    private String upSiteName;
    private String upSiteTime;
    /**
     * Stored and returned unchanged; no state is derived from it here.
     */
    private String verification;

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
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

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getRideDateCount() {
        return rideDateCount;
    }

    public void setRideDateCount(String rideDateCount) {
        this.rideDateCount = rideDateCount;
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

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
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

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }
}
