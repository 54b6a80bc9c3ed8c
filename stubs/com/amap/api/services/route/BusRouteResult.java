// Stands in for AMap's com.amap.api.services.route.BusRouteResult (search SDK).
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult {
    private final List<BusPath> paths;

    BusRouteResult(List<BusPath> paths) {
        this.paths = paths;
    }

    public List<BusPath> getPaths() { return paths; }
}
