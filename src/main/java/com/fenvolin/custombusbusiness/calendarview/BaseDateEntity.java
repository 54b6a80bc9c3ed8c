/*
 * Plain holder for one calendar day's date parts and ticket data; the adapter compares state
 * against string codes and parses surplusSeatCount as an integer.
 */
package com.fenvolin.custombusbusiness.calendarview;

public class BaseDateEntity {
    public int year;
    public int month;
    public int day;
    public String state;
    public String discountId;
    public String surplusSeatCount;

    public BaseDateEntity(int year, int month, int day, String state, String discountId, String surplusSeatCount) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.state = state;
        this.discountId = discountId;
        this.surplusSeatCount = surplusSeatCount;
    }
}
