/*
 * Serializable bean for one bus line: an id, a name, its two end stops and a direction, all kept
 * as strings. Nothing is checked, so getters return exactly what was set, null included. Java
 * serialization carries all five fields, which lets BusLineCollected nest it in a parcel.
 */
package com.fenvolin.busride.busline.entity;

import java.io.Serializable;

public class BusLine implements Serializable {
    private String lineId;
    private String lineName;
    private String startStop;
    private String endStop;
    /**
     * This is text here, while BusLineCollected keeps its own direction as an int, so copying
     * between the two needs a conversion.
     */
    private String direction;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStartStop() {
        return startStop;
    }

    public void setStartStop(String startStop) {
        this.startStop = startStop;
    }

    public String getEndStop() {
        return endStop;
    }

    public void setEndStop(String endStop) {
        this.endStop = endStop;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }


}
