// Stands in for AMap's com.amap.api.services.route.RouteBusWalkItem (search SDK): the walk of a bus step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteBusWalkItem {
    private float distance;
    private long duration;
    private LatLonPoint origin, destination;
    private List<WalkStep> steps = new ArrayList<>();

    /** Metres. */
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    /** Seconds. */
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public LatLonPoint getOrigin() { return origin; }
    public void setOrigin(LatLonPoint origin) { this.origin = origin; }
    public LatLonPoint getDestination() { return destination; }
    public void setDestination(LatLonPoint destination) { this.destination = destination; }
    public List<WalkStep> getSteps() { return steps; }
    public void setSteps(List<WalkStep> steps) { this.steps = steps; }
}
