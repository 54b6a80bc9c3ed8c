// Stands in for AMap's com.amap.api.services.route.RouteBusLineItem (search SDK): the ride of a bus step.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stops come only through setRide; the pass count is the list size, not a separately set number as
 * in AMap.
 */
public class RouteBusLineItem extends BusLineItem {
    private BusStationItem departureBusStation, arrivalBusStation;
    private List<BusStationItem> passStations = new ArrayList<>();

    public BusStationItem getDepartureBusStation() { return departureBusStation; }
    public BusStationItem getArrivalBusStation() { return arrivalBusStation; }
    /** The stops between boarding and alighting. */
    public List<BusStationItem> getPassStations() { return passStations; }
    public int getPassStationNum() { return passStations.size(); }

    void setRide(BusStationItem departure, BusStationItem arrival, List<BusStationItem> pass) {
        departureBusStation = departure;
        arrivalBusStation = arrival;
        passStations = pass;
    }
}
