// Stands in for AMap's com.amap.api.services.route.RouteBusLineItem (search SDK): the ride of a bus step.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem extends BusLineItem {
    private BusStationItem departureBusStation, arrivalBusStation;
    private List<BusStationItem> passStations = new ArrayList<>();
    private int passStationNum;
    private float duration;
    private List<LatLonPoint> polyline = new ArrayList<>();

    public BusStationItem getDepartureBusStation() { return departureBusStation; }
    public void setDepartureBusStation(BusStationItem s) { departureBusStation = s; }
    public BusStationItem getArrivalBusStation() { return arrivalBusStation; }
    public void setArrivalBusStation(BusStationItem s) { arrivalBusStation = s; }
    /** The stops between boarding and alighting. */
    public List<BusStationItem> getPassStations() { return passStations; }
    public void setPassStations(List<BusStationItem> stations) { passStations = stations; }
    public int getPassStationNum() { return passStationNum; }
    public void setPassStationNum(int n) { passStationNum = n; }
    /** Seconds. */
    public float getDuration() { return duration; }
    public void setDuration(float duration) { this.duration = duration; }
    public List<LatLonPoint> getPolyline() { return polyline; }
    public void setPolyline(List<LatLonPoint> polyline) { this.polyline = polyline; }
}
