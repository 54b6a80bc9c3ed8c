/*
 * Serializable pair of a line id and a stop id, both set by the constructor, and
 * FavoritesRequestBody sends a list of them.
 */
package com.fenvolin.busride.busline.core.net.bean;

import java.io.Serializable;

public class FavoritesEntity implements Serializable {
    private String lineId;
    private String stopId;

    public FavoritesEntity(String lineId, String stopId) {
        this.lineId = lineId;
        this.stopId = stopId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }


}
