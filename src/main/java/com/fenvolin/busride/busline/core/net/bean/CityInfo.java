/*
 * Serializable holder of a city name and its appKey, with plain getters and setters; both fields
 * stay null until set.
 */
package com.fenvolin.busride.busline.core.net.bean;

import java.io.Serializable;

public class CityInfo implements Serializable {
    private String appKey;
    private String city;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


}
