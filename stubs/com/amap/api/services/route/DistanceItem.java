// Stands in for AMap's com.amap.api.services.route.DistanceItem (search SDK): origin-to-destination distance.
package com.amap.api.services.route;

public class DistanceItem {
    private final float distance;

    DistanceItem(float distance) {
        this.distance = distance;
    }

    /** Metres. */
    public float getDistance() { return distance; }
}
