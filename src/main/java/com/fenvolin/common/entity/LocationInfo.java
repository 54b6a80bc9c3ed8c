/*
 * Mutable holder for one location result, filled field by field through setters and read back
 * through getters. Success and errorInfo describe the outcome, the string fields hold the address
 * parts, and latitude and longitude hold the coordinates.
 */
package com.fenvolin.common.entity;

/**
 * A location fix (or the cached position when the fix failed).
 */
public class LocationInfo {
    /**
     * Defaults to false, so an instance whose outcome was never set reads as a failure.
     */
    private boolean success;
    /**
     * Null until setErrorInfo is called.
     */
    private String errorInfo;
    /**
     * Like the other string fields below, null until its setter is called.
     */
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String address;
    private String positionName;
    private String street;
    /**
     * Both coordinates default to 0.0 when never set, so check success before trusting them.
     */
    private double latitude;
    private double longitude;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
