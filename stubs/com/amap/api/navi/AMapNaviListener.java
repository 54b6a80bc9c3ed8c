// Stands in for AMap's com.amap.api.navi.AMapNaviListener (navigation SDK), with the callbacks the
// navigation stand-in gives: initialisation, route calculation and the start of guidance.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onInitNaviFailure();

    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    void onStartNavi(int type);
}
