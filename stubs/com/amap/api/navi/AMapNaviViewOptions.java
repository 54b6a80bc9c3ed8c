// Stands in for AMap's com.amap.api.navi.AMapNaviViewOptions (navigation SDK).
package com.amap.api.navi;

public class AMapNaviViewOptions {
    private int tilt = 35;

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }
}
