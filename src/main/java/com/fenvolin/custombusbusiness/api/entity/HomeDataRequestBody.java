/*
 * Request parameters for home data, carrying the position as longitude and latitude strings plus a
 * nullable activity type; values are only set, with no getters here.
 */
package com.fenvolin.custombusbusiness.api.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class HomeDataRequestBody extends BaseRequestParams {
    private String longitude;
    private String latitude;
    private Integer activityType;

    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setActivityType(Integer activityType) { this.activityType = activityType; }
}
