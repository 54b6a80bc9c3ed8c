// Stands in for AMap's com.amap.api.services.route.DrivePath (search SDK): one way by car.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps = new ArrayList<>();

    public List<DriveStep> getSteps() { return steps; }
}
