/*
 * Home-side copy of a selected position's name, ad code, district and coordinates; only the
 * address can be read back.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

public class HomeAddressParams {
    private String homeAddress;
    private String homeAdCode;
    private String homeDistrict;
    private String homeLatitude;
    private String homeLongitude;

    /**
     * Takes the site name, not the address field, as homeAddress; a null position throws
     * NullPointerException.
     */
    public HomeAddressParams(SelectPositionBean position) {
        homeAddress = position.getSiteName();
        homeAdCode = position.getAdCode();
        homeDistrict = position.getDistrict();
        homeLatitude = position.getLatitude();
        homeLongitude = position.getLongitude();
    }

    public String getHomeAddress() { return homeAddress; }
}
