// Stands in for AMap's com.amap.api.navi.model.AMapCalcRouteResult (navigation SDK): how a route
// calculation ended (error code 0 = success).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final String errorDescription;
    private final int[] routeId;
    private final float distance;

    public AMapCalcRouteResult(int errorCode, String errorDescription, int[] routeId, float distance) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.routeId = routeId;
        this.distance = distance;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorDescription() { return errorDescription; }
    public int[] getRouteid() { return routeId; }

    /** Length of the calculated route in metres (stand-in accessor). */
    public float getDistance() { return distance; }
}
