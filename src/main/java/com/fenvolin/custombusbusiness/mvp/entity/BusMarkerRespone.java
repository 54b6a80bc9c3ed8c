/*
 * Bus position response holding latitude and longitude as strings, read through getters only.
 */
package com.fenvolin.custombusbusiness.mvp.entity;


public class BusMarkerRespone {
    private String latitude;
    private String longtitude;
    public String getLatitude() { return latitude; }
    public String getLongtitude() { return longtitude; }
}
