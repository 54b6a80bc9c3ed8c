package com.fenvolin.common.entity;

/**
 * One buffered click for the analytics upload, stamped with where it happened.
 */
public class AnalyticsBean {
    private String latlon;
    private String city;

    public void setLatlon(String latlon) {
        this.latlon = latlon;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
