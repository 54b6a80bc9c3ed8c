/*
 * Adds a list of BusStop entries as its data payload on top of Result.
 */
package com.fenvolin.busride.busline.entity;

import java.util.List;

public class NearByStopResult extends Result {

    private List<BusStop> data;

    public List<BusStop> getData() {
        return data;
    }

    public void setData(List<BusStop> data) {
        this.data = data;
    }
}
