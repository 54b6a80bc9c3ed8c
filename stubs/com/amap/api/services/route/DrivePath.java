// Stands in for AMap's com.amap.api.services.route.DrivePath (search SDK): one way by car.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private float distance, tolls;
    private long duration;
    private String strategy = "";
    private List<DriveStep> steps = new ArrayList<>();

    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public float getTolls() { return tolls; }
    public void setTolls(float tolls) { this.tolls = tolls; }
    public String getStrategy() { return strategy; }
    public void setStrategy(String strategy) { this.strategy = strategy; }
    public List<DriveStep> getSteps() { return steps; }
    public void setSteps(List<DriveStep> steps) { this.steps = steps; }
}
