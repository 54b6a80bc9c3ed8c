/*
 * Mutable, Serializable position with ad code, address, district, site name and coordinates as
 * strings. HomeAddressParams and CompanyAddressParams copy its site name, ad code, district and
 * coordinates but not its address. SearchBusLineByStopRequestBody holds it directly.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.io.Serializable;

public class SelectPositionBean implements Serializable {
    private String adCode;
    private String address;
    private String district;
    private String siteName;
    private String latitude;
    private String longitude;
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getSiteName() { return siteName; }
    public void setSiteName(String siteName) { this.siteName = siteName; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
}
