/*
 * Plain bean for one searched place: an id, a name, an address, a lat/lng pair and query
 * statistics. It is neither Serializable nor Parcelable. lat and lng are doubles, so an unset
 * point reads (0, 0). queryTimes starts at 0 and lastQueryTime is free text; callers must keep
 * both current.
 */
package com.fenvolin.busride.busline.model;

public class PoiInfo {
    private String id;
    private String name;
    private String address;
    private double lat;
    private double lng;
    private int queryTimes;
    private String lastQueryTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }


}
