/*
 * Loads a bus line's details, shows them in the view and asks the AMap route search for a driving
 * route through the line's stations. It places one marker per station, excluding those whose site
 * type is "3". Markers are kept in a SparseArray keyed by the station's index in that filtered
 * list, and each marker carries the same index as its object tag. mStops keeps the same filtered
 * list, so stations and markers can be matched by position when the camera is framed on all stops
 * or on one site type. The route result arrives asynchronously in onDriveRouteSearched, which
 * draws the first path. moveToCurrentPosition centres the map on a location fix with a single
 * reused marker.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineDetailContract;
import com.fenvolin.custombusbusiness.mvp.contract.JourneyDetailContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.widget.DrivingRouteOverlay;
import com.fenvolin.custombusbusiness.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

import static com.fenvolin.common.utils.NumberFormatUtils.getDoubleFromString;

public class JourneyCompletePresenter extends BasePresenter<JourneyDetailContract.View, BusLineDetailContract.Model> implements LocationSource, RouteSearch.OnRouteSearchListener {
    private OnLocationChangedListener mListener;

    private RouteSearch mRouteSearch;
    /**
     * Keys run from 0 to n-1 in the order of mStops, so get(i) with i below size() returns the
     * i-th stop's marker.
     */
    private SparseArray<Marker> mAllMarkers;
    private List<GetBusLineDetailResponse.SiteListBean> mStops;
    /**
     * Created on the first location fix and moved on later fixes.
     */
    private Marker mCurrentPositionMarker;


    public JourneyCompletePresenter(Application application, JourneyDetailContract.View rootView, BusLineDetailContract.Model model) {
        super(application, rootView, model);
        mRouteSearch = new RouteSearch(mApplication);
        // Registering this presenter routes every asynchronous route result to
        // onDriveRouteSearched.
        mRouteSearch.setRouteSearchListener(this);
        mAllMarkers = new SparseArray<>();
    }

    @Override
    public void onDestroy() {
        mListener = null;
        mRouteSearch = null;
        // After this call mAllMarkers is null, so removeAllSite and removeUpOrDownSite must not be
        // called again.
        mAllMarkers.clear();
        mAllMarkers = null;
    }

    /**
     * 获取途经点
     */
    private List<LatLonPoint> getPassStop(List<GetBusLineDetailResponse.SiteListBean> siteList) {
        List<LatLonPoint> stops = new ArrayList<>();
        // Skips the first and last stations, which become the route's start and end. For example,
        // five sites give indices 1 to 3, that is three waypoints.
        for (int i = 1; i < siteList.size() - 1; i++) {
            GetBusLineDetailResponse.SiteListBean siteListBean = siteList.get(i);
            stops.add(new LatLonPoint(getDoubleFromString(siteListBean.getLatitude()), getDoubleFromString(siteListBean.getLongitude())));
        }
        return stops;
    }

    private void searchDriveRoute(List<GetBusLineDetailResponse.SiteListBean> siteList) {
        GetBusLineDetailResponse.SiteListBean from = siteList.get(0);
        GetBusLineDetailResponse.SiteListBean to = siteList.get(siteList.size() - 1);
        LatLonPoint fromPoint = new LatLonPoint(getDoubleFromString(from.getLatitude()), getDoubleFromString(from.getLongitude()));
        LatLonPoint toPoint = new LatLonPoint(getDoubleFromString(to.getLatitude()), getDoubleFromString(to.getLongitude()));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        // With two sites or fewer no waypoints are sent; a single site makes the start and end the
        // same point.
        List<LatLonPoint> passedByPoints = siteList.size() > 2 ? getPassStop(siteList) : null;
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, passedByPoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The call returns at once; the path is drawn later from onDriveRouteSearched.
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }


    public void getBusLineDetail(SimpleLineParams simpleLineParams) {
        // A null argument does nothing, and no loading indicator is shown.
        if (simpleLineParams != null) {
            mRootView.showLoading();
            mModel.getBusLineDetail(simpleLineParams, new CustomBusResponseListener<GetBusLineDetailResponse>() {
                @Override
                public void onSuccess(List<GetBusLineDetailResponse> data) {
                    if (data != null && !data.isEmpty()) {
                        mRootView.initLineDetail(data.get(0));
                        if (data.get(0).getSiteList() != null && !data.get(0).getSiteList().isEmpty()) {
                            // The route uses the full site list, type "3" stations included, while
                            // the markers below use only the filtered list.
                            searchDriveRoute(data.get(0).getSiteList());
                            List<GetBusLineDetailResponse.SiteListBean> siteListBeanList = removeSite(data.get(0).getSiteList());
                            // removeSite never returns null, so this stops only when every site
                            // has type "3"; mStops then keeps its earlier value and no markers are
                            // added.
                            if (siteListBeanList == null || siteListBeanList.isEmpty()) {
                                return;
                            }
                            mStops = siteListBeanList;
                            initAllMarkers(siteListBeanList);
                        }
                    }
                }

                @Override
                public boolean responseFinishAsRootViewExist() {
                    if (asRootViewExist()) {
                        mRootView.hideLoading();
                    }
                    return asRootViewExist();
                }

                @Override
                public void onError(Throwable throwable, String errMsg) {
                    mRootView.showMessage(errMsg);
                }
            });
        }
    }


    public List<GetBusLineDetailResponse.SiteListBean> removeSite(List<GetBusLineDetailResponse.SiteListBean> siteListBeanList) {
        List<GetBusLineDetailResponse.SiteListBean> siteListBeanList1 = new ArrayList<>();
        for (int i = 0; i < siteListBeanList.size(); i++) {
            // TextUtils.equals treats null as a distinct value, so a site with a null type is
            // kept.
            if (!TextUtils.equals(siteListBeanList.get(i).getSiteType(), "3")) {
                siteListBeanList1.add(siteListBeanList.get(i));
            }
        }
        return siteListBeanList1;
    }


    /**
     * Despite its name, this removes nothing: it frames the camera on every station marker with
     * 200 pixels of padding.
     */
    public void removeAllSite() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mAllMarkers.size(); i++) {
            // The tag equals the key for every marker made by initAllMarkers, so each marker
            // passes this check.
            if ((Integer) mAllMarkers.get(i).getObject() == i) {
                builder.include(mAllMarkers.get(i).getPosition());
            }
        }

        mRootView.getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }

    public void removeUpOrDownSite(String flag) {
        if (mStops == null || mStops.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mStops.size(); i++) {
            // Because mStops and mAllMarkers share indices, the marker at i belongs to the
            // matching stop. Only stops whose type equals flag are framed.
            if (TextUtils.equals(mStops.get(i).getSiteType(), flag)) {
                builder.include(mAllMarkers.get(i).getPosition());
            }
        }
        mRootView.getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }


    private Marker addMarkerToMap(int id, LatLng latLng, BitmapDescriptor bitmapDescriptor) {
        Marker marker = mRootView.getMapView().getMap().addMarker(new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor).title("起点"));
        marker.setObject(id);
        return marker;
    }

    private void initAllMarkers(List<GetBusLineDetailResponse.SiteListBean> siteList) {
        for (int i = 0; i < siteList.size(); i++) {
            GetBusLineDetailResponse.SiteListBean siteListBean = siteList.get(i);
            LatLng latLng = new LatLng(getDoubleFromString(siteListBean.getLatitude()), getDoubleFromString(siteListBean.getLongitude()));
            // The first stop gets 11, the last 12 and the others 13. Four stops get 11, 13, 13,
            // 12; a single stop gets 11.
            int stopWay = 13;
            if (i == 0) {
                stopWay = 11;
            } else if (i == siteList.size() - 1) {
                stopWay = 12;
            } else {
                stopWay = 13;
            }
            mAllMarkers.put(i, addMarkerToMap(i, latLng, AMapUtil.getStopBitmapDescriptor(siteListBean, stopWay)));
        }
    }

    public void moveToCurrentPosition() {
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo locationInfo) {
                LatLng currentLatLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
                mRootView.getMapView().getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
                // The position marker is created once. Later fixes move the camera to zoom 16 and
                // move the marker to the new position.
                if (mCurrentPositionMarker == null) {
                    mCurrentPositionMarker = mRootView.getMapView().getMap()
                            .addMarker(new MarkerOptions().position(currentLatLng)
                                    .infoWindowEnable(false));
                } else {
                    mCurrentPositionMarker.setPosition(currentLatLng);
                }
            }
        });
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only code 1000 is handled as success. Any other code is shown with the code appended,
        // and a null or empty path list shows "无结果".
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path is drawn, and the camera is then fitted to it.
                    DrivePath drivePath = result.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mApplication, mRootView.getMapView().getMap(), drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    mRootView.showMessage("无结果");
                }

            } else {
                mRootView.showMessage("无结果");
            }
        } else {
            mRootView.showMessage("未知错误" + errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
