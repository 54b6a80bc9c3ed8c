// Stands in for AMap's com.amap.api.services.busline.BusStationItem (search SDK): a stop.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

/**
 * Only name and point; AMap's also has id.
 */
public class BusStationItem {
    private String busStationName;
    private LatLonPoint latLonPoint;

    public String getBusStationName() { return busStationName; }
    public void setBusStationName(String name) { busStationName = name; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public void setLatLonPoint(LatLonPoint point) { latLonPoint = point; }
}
