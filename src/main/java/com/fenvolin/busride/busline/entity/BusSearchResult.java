/*
 * Adds a BusSearchData payload to what it inherits from Result.
 */
package com.fenvolin.busride.busline.entity;

public class BusSearchResult extends Result {

    private BusSearchData data;

    public BusSearchData getData() {
        return data;
    }

    public void setData(BusSearchData data) {
        this.data = data;
    }
}
