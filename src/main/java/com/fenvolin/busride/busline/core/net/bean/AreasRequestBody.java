/*
 * Request parameters for fetching the area list: two points, x and y, each given as latitude and
 * longitude strings, on top of the fields of CommonRequestBody.
 */
package com.fenvolin.busride.busline.core.net.bean;

import com.fenvolin.common.entity.CommonRequestBody;

/**
 * 获取地区列表参数
 */

public class AreasRequestBody extends CommonRequestBody {


    private String xlatitude;//	x点 纬度

    private String xlongitude;//	x点 经度


    private String ylatitude;//	y点 纬度

    private String ylongitude;//	y点 经度

    /**
     * Arguments go in the order x latitude, x longitude, y latitude, y longitude; nothing here
     * checks that latitude and longitude are not swapped.
     */
    public AreasRequestBody(String xlatitude, String xlongitude, String ylatitude,
        String ylongitude) {
        this.xlatitude = xlatitude;
        this.xlongitude = xlongitude;
        this.ylatitude = ylatitude;
        this.ylongitude = ylongitude;
    }

    public String getXlatitude() {
        return xlatitude;
    }

    public void setXlatitude(String xlatitude) {
        this.xlatitude = xlatitude;
    }

    public String getXlongitude() {
        return xlongitude;
    }

    public void setXlongitude(String xlongitude) {
        this.xlongitude = xlongitude;
    }

    public String getYlatitude() {
        return ylatitude;
    }

    public void setYlatitude(String ylatitude) {
        this.ylatitude = ylatitude;
    }

    public String getYlongitude() {
        return ylongitude;
    }

    public void setYlongitude(String ylongitude) {
        this.ylongitude = ylongitude;
    }
}
