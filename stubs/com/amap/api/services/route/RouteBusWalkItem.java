// Stands in for AMap's com.amap.api.services.route.RouteBusWalkItem (search SDK): the walk of a bus step.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RouteBusWalkItem {
    private float distance;
    private long duration;
    private final List<WalkStep> steps = new ArrayList<>();

    /** Metres. */
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    /** Seconds. */
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public List<WalkStep> getSteps() { return steps; }
}
