// Stands in for AMap's com.amap.api.services.poisearch.IndoorData (search SDK): the floor of an indoor place.
package com.amap.api.services.poisearch;

public class IndoorData {
    private final String floorName;

    public IndoorData(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorName() { return floorName; }
}
