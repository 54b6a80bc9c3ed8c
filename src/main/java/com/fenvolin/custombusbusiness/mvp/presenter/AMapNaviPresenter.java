/*
 * Presenter driven by AMap navigation callbacks; each callback first checks that the view still
 * exists and does nothing otherwise.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.custombusbusiness.mvp.contract.AMapNaviContract;

/** Walks the user to the stop: plans a route to it once navigation is ready, then guides along it. */
public class AMapNaviPresenter extends BasePresenter<AMapNaviContract.View, AMapNaviContract.Model> implements AMapNaviViewListener, AMapNaviListener {
    /**
     * Destination fixed at construction and used when the walking route is calculated.
     */
    private final NaviLatLng mEnd;

    public AMapNaviPresenter(Application application, AMapNaviContract.View rootView, NaviLatLng end) {
        super(application, rootView);
        mEnd = end;
    }

    /**
     * Route planning waits for this callback because the navigator is not ready before it; the
     * outcome arrives in the two route callbacks below.
     */
    @Override
    public void onInitNaviSuccess() {
        if (asRootViewExist()) {
            mRootView.getAMapNavi().calculateWalkRoute(mEnd);
        }
    }

    @Override
    public void onInitNaviFailure() {
        if (asRootViewExist()) {
            mRootView.showMessage("导航初始化失败");
        }
    }

    /**
     * Starts guidance with real GPS positions rather than simulation, and only once a route
     * exists.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        if (asRootViewExist()) {
            mRootView.getAMapNavi().startNavi(NaviType.GPS);
        }
    }

    /**
     * Hands the failed result to the view to report.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        if (asRootViewExist()) {
            mRootView.onCalculateRouteFailure(result);
        }
    }

    @Override
    public void onStartNavi(int type) {
    }

    /**
     * Cancelling navigation closes the view through killSelf.
     */
    @Override
    public void onNaviCancel() {
        if (asRootViewExist()) {
            mRootView.killSelf();
        }
    }
}
