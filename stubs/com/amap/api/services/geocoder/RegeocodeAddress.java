// Stands in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (search SDK): the address at a
// point. Building and neighbourhood are empty (the data holds no building outlines); as in AMap's
// answer, the nearby POIs carry no district name or adcode of their own.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    String district = "", adCode = "";
    StreetNumber streetNumber = new StreetNumber("", "");
    List<PoiItem> pois = new ArrayList<>();

    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
    public String getBuilding() { return ""; }
    public String getNeighborhood() { return ""; }
    public StreetNumber getStreetNumber() { return streetNumber; }
    public List<PoiItem> getPois() { return pois; }
}
