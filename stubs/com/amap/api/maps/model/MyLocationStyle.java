// Stands in for AMap's com.amap.api.maps.model.MyLocationStyle (3D map SDK): look of the my-location dot.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType = 1;
    /**
     * This stub keeps fill colour, stroke colour and stroke width but has no getters for them,
     * unlike AMap's class.
     */
    private int radiusFillColor, strokeColor;
    private float strokeWidth = 1;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
