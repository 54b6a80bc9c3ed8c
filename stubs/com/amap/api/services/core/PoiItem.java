// Stands in for AMap's com.amap.api.services.core.PoiItem (search SDK): one place of a search answer.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.IndoorData;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String typeCode = "", adName = "", adCode = "", cityName = "", cityCode = "", provinceName = "";
    private int distance = -1;
    private IndoorData indoorData = new IndoorData(null, 0, "");

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getTitle() { return title; }
    /** The address. */
    public String getSnippet() { return snippet; }
    public String getTypeCode() { return typeCode; }
    public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    /** Metres from the centre of a bound search or a reverse geocode; -1 otherwise. */
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public IndoorData getIndoorData() { return indoorData; }
    public void setIndoorData(IndoorData indoorData) { this.indoorData = indoorData; }

    @Override
    public String toString() {
        return title;
    }
}
