// Stands in for AMap's com.amap.api.services.route.BusPath (search SDK): one way by bus.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath {
    private float cost, distance, walkDistance, busDistance;
    private long duration;
    private boolean nightBus;
    private List<BusStep> steps = new ArrayList<>();

    /** Yuan. */
    public float getCost() { return cost; }
    public void setCost(float cost) { this.cost = cost; }
    /** Metres, walks included. */
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public float getWalkDistance() { return walkDistance; }
    public void setWalkDistance(float walkDistance) { this.walkDistance = walkDistance; }
    public float getBusDistance() { return busDistance; }
    public void setBusDistance(float busDistance) { this.busDistance = busDistance; }
    /** Seconds. */
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public boolean isNightBus() { return nightBus; }
    public void setNightBus(boolean nightBus) { this.nightBus = nightBus; }
    public List<BusStep> getSteps() { return steps; }
    public void setSteps(List<BusStep> steps) { this.steps = steps; }
}
