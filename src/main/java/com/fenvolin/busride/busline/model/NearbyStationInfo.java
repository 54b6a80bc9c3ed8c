/*
 * Serializable bean for one stop near the user: id, name, coordinates as strings, a distance, and
 * the lines that serve it. The distance is stored as a long, and a double overload rounds into it.
 * Serializing the whole object also requires the BusLineInfo elements in lines to be serializable.
 */
package com.fenvolin.busride.busline.model;

import java.io.Serializable;
import java.util.List;

public class NearbyStationInfo implements Serializable {
    private String stopId;
    private String stopName;
    private String longitude;
    private String latitude;
    private long distance;
    private List<BusLineInfo> lines;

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

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public List<BusLineInfo> getLines() {
        return lines;
    }

    public void setLines(List<BusLineInfo> lines) {
        this.lines = lines;
    }

    /** The distance is shown as whole metres ("%dm"). */
    public void setDistance(double distance) {
        // Math.round turns 12.5 into 13, 12.4 into 12 and NaN into 0. An int argument selects the
        // long overload, because widening int to long is more specific than widening to double; a
        // float selects this one.
        this.distance = Math.round(distance);
    }

}
