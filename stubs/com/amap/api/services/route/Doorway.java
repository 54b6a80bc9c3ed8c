// Stands in for AMap's com.amap.api.services.route.Doorway (search SDK): a metro entrance or exit.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class Doorway {
    private String name;
    private LatLonPoint latLonPoint;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public void setLatLonPoint(LatLonPoint point) { latLonPoint = point; }
}
