package com.fenvolin.busride.busline.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class HomeDataRequestBody extends BaseRequestParams {
    private String longitude;
    private String latitude;
    private Integer activityType;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }


}
