/*
 * Carries the stop list and line list of a bus search as a Serializable payload; the JSON keys
 * differ from the field and getter names.
 */
package com.fenvolin.busride.busline.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BusSearchData implements Serializable {

    private static final long serialVersionUID = -4669368024729130638L;
    /**
     * Gson reads the key stopDetailList into stopList, so the field can be renamed freely but
     * changing this key breaks parsing.
     */
    @SerializedName("stopDetailList")
    private List<BusStop> stopList;
    @SerializedName("lineDetailList")
    private List<BusLine> lineList;

    public List<BusStop> getStops() {
        return stopList;
    }

    public void setStops(List<BusStop> stopList) {
        this.stopList = stopList;
    }

    public List<BusLine> getLines() {
        return lineList;
    }

    public void setLines(List<BusLine> lineList) {
        this.lineList = lineList;
    }

}
