// Stands in for AMap's com.amap.api.navi.model.AMapCalcRouteResult (navigation SDK): how a route
// calculation ended (error code 0 = success, 3 = no start, 6 = no destination).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;

    public AMapCalcRouteResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
