// Stands in for AMap's com.amap.api.services.core.PoiItem (search SDK): one place of a search answer.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.IndoorData;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String adName = "", adCode = "";
    private final IndoorData indoorData = new IndoorData("");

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
    /** The district. */
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    /** The data holds no indoor places: the floor name is empty. */
    public IndoorData getIndoorData() { return indoorData; }

    @Override
    public String toString() {
        return title;
    }
}
