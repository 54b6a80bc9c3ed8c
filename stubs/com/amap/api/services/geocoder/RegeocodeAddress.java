// Stands in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (search SDK): the address at a
// point. Building and neighbourhood are empty (the data holds no building outlines); as in AMap's
// answer, the nearby POIs carry no district name or adcode of their own.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    String formatAddress = "", province = "", city = "", cityCode = "", district = "", adCode = "",
            building = "", neighborhood = "";
    StreetNumber streetNumber = new StreetNumber("", "", 0);
    List<PoiItem> pois;

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
    public String getBuilding() { return building; }
    public String getNeighborhood() { return neighborhood; }
    public StreetNumber getStreetNumber() { return streetNumber; }
    public List<PoiItem> getPois() { return pois; }
}
