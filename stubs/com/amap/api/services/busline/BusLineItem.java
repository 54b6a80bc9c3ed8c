// Stands in for AMap's com.amap.api.services.busline.BusLineItem (search SDK): one direction of a line.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusLineItem {
    private String busLineId, busLineName, busLineType, cityCode, originatingStation, terminalStation,
            firstBusTime, lastBusTime;
    private float distance, basicPrice;
    private List<BusStationItem> busStations = new ArrayList<>();
    private List<LatLonPoint> directionsCoordinates = new ArrayList<>();

    public String getBusLineId() { return busLineId; }
    public void setBusLineId(String id) { busLineId = id; }
    /** e.g. "16路(火车北站--火车南站)". */
    public String getBusLineName() { return busLineName; }
    public void setBusLineName(String name) { busLineName = name; }
    /** "普通公交线路" or "地铁线路". */
    public String getBusLineType() { return busLineType; }
    public void setBusLineType(String type) { busLineType = type; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getOriginatingStation() { return originatingStation; }
    public void setOriginatingStation(String name) { originatingStation = name; }
    public String getTerminalStation() { return terminalStation; }
    public void setTerminalStation(String name) { terminalStation = name; }
    public String getFirstBusTime() { return firstBusTime; }
    public void setFirstBusTime(String time) { firstBusTime = time; }
    public String getLastBusTime() { return lastBusTime; }
    public void setLastBusTime(String time) { lastBusTime = time; }
    /** Metres. */
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public float getBasicPrice() { return basicPrice; }
    public void setBasicPrice(float price) { basicPrice = price; }
    public List<BusStationItem> getBusStations() { return busStations; }
    public void setBusStations(List<BusStationItem> stations) { busStations = stations; }
    /** The line's course, stop to stop. */
    public List<LatLonPoint> getDirectionsCoordinates() { return directionsCoordinates; }
    public void setDirectionsCoordinates(List<LatLonPoint> points) { directionsCoordinates = points; }
}
