/*
 * Serializable bean for one stop: an id, a name, a description and a coordinate pair. Longitude
 * and latitude are strings, so callers must parse them before any map use. The model-layer BusStop
 * with the same simple name keeps coordinates as doubles and adds arrival data, so the import
 * decides which one a caller gets.
 */
package com.fenvolin.busride.busline.entity;

import java.io.Serializable;

public class BusStop implements Serializable {
    private String stopId;
    private String stopName;
    private String stopDesc;
    private String longitude;
    private String latitude;

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public String getStopDesc() {
        return stopDesc;
    }

    public void setStopDesc(String stopDesc) {
        this.stopDesc = stopDesc;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


}
