// Stands in for AMap's com.amap.api.services.busline.BusLineItem (search SDK): one direction of a line.
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only name, type, terminus names and stops; AMap's item also has id, distance and price.
 */
public class BusLineItem {
    private String busLineName, busLineType, originatingStation, terminalStation;
    private List<BusStationItem> busStations = new ArrayList<>();

    /** e.g. "16路(火车北站--火车南站)". */
    public String getBusLineName() { return busLineName; }
    public void setBusLineName(String name) { busLineName = name; }
    /** "普通公交线路" or "地铁线路". */
    public String getBusLineType() { return busLineType; }
    public void setBusLineType(String type) { busLineType = type; }
    public String getOriginatingStation() { return originatingStation; }
    public void setOriginatingStation(String name) { originatingStation = name; }
    public String getTerminalStation() { return terminalStation; }
    public void setTerminalStation(String name) { terminalStation = name; }
    public List<BusStationItem> getBusStations() { return busStations; }
    public void setBusStations(List<BusStationItem> stations) { busStations = stations; }
}
