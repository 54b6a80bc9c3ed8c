// Stands in for AMap's com.amap.api.services.route.BusPath (search SDK): one way by bus.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath {
    float cost, distance, walkDistance;
    long duration;
    final List<BusStep> steps = new ArrayList<>();

    /** Yuan. */
    public float getCost() { return cost; }
    /** Metres, walks included. */
    public float getDistance() { return distance; }
    public float getWalkDistance() { return walkDistance; }
    /** Seconds. */
    public long getDuration() { return duration; }
    public List<BusStep> getSteps() { return steps; }
}
