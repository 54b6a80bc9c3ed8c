/*
 * Runs the wait-for-bus map screen. getBusLineDetail loads one line's detail through the model and
 * hands it to the view. It then starts a location fix and a distance query toward each site whose
 * flag is "1", requests one driving route through all sites, and places a marker for each site
 * whose type is not "3". The filtered sites are kept in mStops and their markers in mAllMarkers
 * under the same index, so info-window callbacks and the camera-fitting methods find a site and
 * its marker by position. Route and distance results arrive asynchronously through the AMap
 * listener callbacks, which check that the view still exists before drawing or updating.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.activity.AMapNaviActivity;
import com.fenvolin.custombusbusiness.mvp.adapter.BusStopInfoWindowAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineDetailContract;
import com.fenvolin.custombusbusiness.mvp.contract.WaitTakeBusContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;
import com.fenvolin.custombusbusiness.mvp.widget.DrivingRouteOverlay;
import com.fenvolin.custombusbusiness.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the wait-take-bus view that reuses the bus-line-detail model; it also acts as the
 * map's location source, the route and distance search listener, the marker click listener and the
 * listener for the stop info window.
 */
public class WaitTakeBusPresenter extends BasePresenter<WaitTakeBusContract.View, BusLineDetailContract.Model>
        implements LocationSource, RouteSearch.OnRouteSearchListener, BusStopInfoWindowAdapter.BusStopInfoWindowListener, AMap.OnMarkerClickListener, DistanceSearch.OnDistanceSearchListener {
    private RouteSearch mRouteSearch;
    private DistanceSearch mDistanceSearch;
    /**
     * Markers for mStops keyed by their index in mStops; removeUpOrDownSite and removeAllSite both
     * rely on this shared indexing.
     */
    private SparseArray<Marker> mAllMarkers;
    /**
     * Marker for the device position, created on the first moveToCurrentPosition fix and moved on
     * later fixes.
     */
    private Marker mCurrentPositionMarker;
    /**
     * Info window adapter that calls back into render, onActualPhotoClick and onNaviClick with a
     * site position.
     */
    private BusStopInfoWindowAdapter mWindowAdapter = new BusStopInfoWindowAdapter(mApplication, this);
    /**
     * Sites left after removeSite filtering; every position handed to the info window callbacks
     * indexes into this list, and it is assigned before the markers that open those windows are
     * created.
     */
    private List<GetBusLineDetailResponse.SiteListBean> mStops;
    private OnLocationChangedListener mListener;

    /**
     * Creates the route and distance searchers on the application context; only the route searcher
     * gets its listener here, while the distance searcher's listener is set in
     * startCalculateDistance.
     */
    public WaitTakeBusPresenter(Application application, WaitTakeBusContract.View rootView, BusLineDetailContract.Model model) {
        super(application, rootView, model);
        mRouteSearch = new RouteSearch(mApplication);
        mRouteSearch.setRouteSearchListener(this);
        mAllMarkers = new SparseArray<>();
        mDistanceSearch = new DistanceSearch(mApplication);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWindowAdapter = null;
        mRouteSearch = null;

        mAllMarkers.clear();
        mAllMarkers = null;
        mDistanceSearch = null;
    }

    /**
     * Asks the model whether the ticket for this line and site can be checked. Only the first
     * result's flag decides between CanCheakTicket and a dialog showing the returned message; a
     * null or empty list just hides the loading indicator.
     */
    public void getTicketState(String lineId, String siteId) {
        mRootView.showLoading();
        mModel.checkedTicket(lineId, siteId, new CustomBusResponseListener<TicketIsCheckBean>() {
            @Override
            public void onSuccess(List<TicketIsCheckBean> list) {
                mRootView.hideLoading();
                if (list != null) {
                    if (!list.isEmpty()) {
                        TicketIsCheckBean ticketIsCheckBean = list.get(0);
                        boolean resultFlag = ticketIsCheckBean.isResultFlag();
                        if (resultFlag) {
                            mRootView.CanCheakTicket();


                        } else {
                            String msg = ticketIsCheckBean.getMsg();
                            mRootView.showNotCanCheakDialog(msg);


                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, String desc) {
                mRootView.hideLoading();
                mRootView.showMessage(desc);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }

        });

    }


    /**
     * Plans one driving route from the first site to the last, with every non-null site between
     * them as a waypoint. The list must hold at least one site, and with one site the start and
     * end are the same point. The result is delivered to onDriveRouteSearched.
     */
    private void searchDriveRoute(List<GetBusLineDetailResponse.SiteListBean> sitesList) {
        GetBusLineDetailResponse.SiteListBean startPiont = sitesList.get(0);
        GetBusLineDetailResponse.SiteListBean endPiont = sitesList.get(sitesList.size() - 1);
        LatLonPoint startLP = new LatLonPoint(NumberFormatUtils.getDoubleFromString(startPiont.getLatitude()), NumberFormatUtils.getDoubleFromString(startPiont.getLongitude()));
        LatLonPoint endLP = new LatLonPoint(NumberFormatUtils.getDoubleFromString(endPiont.getLatitude()), NumberFormatUtils.getDoubleFromString(endPiont.getLongitude()));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLP, endLP);

        int driveModel = 2;
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，
// 第四个参数表示避让区域，第五个参数表示避让道路
        List<LatLonPoint> passStops = null;
        // With exactly two sites there are no middle sites, so passStops stays null and the query
        // has no waypoints.
        if (sitesList.size() > 2) {
            passStops = getPassStop(sitesList);
        }
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, driveModel,
                passStops, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Requests a location fix and, once it arrives, queries the route distance from that fix to
     * the given site; the null check stops the query when the presenter has already been
     * destroyed.
     */
    private void startGetLocation(GetBusLineDetailResponse.SiteListBean siteBean) {
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo locationInfo) {
                if (mDistanceSearch == null) {
                    return;
                }
                startCalculateDistance(locationInfo.getLatitude(), locationInfo.getLongitude(), siteBean);
            }
        });


    }

    /**
     * Builds a distance query with the current position as the single origin and the site as
     * destination; the answer reaches onDistanceSearched, which uses only the first result.
     */
    private void startCalculateDistance(double latitude, double longitude, GetBusLineDetailResponse.SiteListBean siteBean) {
        List<LatLonPoint> parires = new ArrayList<>();
        parires.add(new LatLonPoint(latitude, longitude));

        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.setOrigins(parires);
        distanceQuery.setDestination(new LatLonPoint(NumberFormatUtils.getDoubleFromString(siteBean.getLatitude()), NumberFormatUtils.getDoubleFromString(siteBean.getLongitude())));
        distanceQuery.setType(1);
        mDistanceSearch.calculateRouteDistanceAsyn(distanceQuery);
        mDistanceSearch.setDistanceSearchListener(this);
    }

    public BusStopInfoWindowAdapter getWindowAdapter() {
        return mWindowAdapter;
    }

    /**
     * Converts the sites from index 1 to size-2 into points, skipping null entries; for a list of
     * 5 sites this yields points for indexes 1, 2 and 3, in order.
     */
    private List<LatLonPoint> getPassStop(List<GetBusLineDetailResponse.SiteListBean> sitesList) {
        List<LatLonPoint> list = new ArrayList<>();
        for (int i = 1; i < sitesList.size() - 1; i++) {
            GetBusLineDetailResponse.SiteListBean siteListBean = sitesList.get(i);
            if (siteListBean != null) {
                list.add(new LatLonPoint(NumberFormatUtils.getDoubleFromString(siteListBean.getLatitude()), NumberFormatUtils.getDoubleFromString(siteListBean.getLongitude())));
            }
        }
        return list;
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    @Override
    public void deactivate() {
    }

    /**
     * Returning false leaves the map's default marker click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Does nothing for null params. On success the first detail is shown, and each site with flag
     * "1" starts its own location and distance lookup. The route uses the full site list, while
     * mStops and the markers use only the sites kept by removeSite.
     */
    public void getBusLineDetail(SimpleLineParams params) {
        if (params != null) {
            mRootView.showLoading();
            mModel.getBusLineDetail(params, new CustomBusResponseListener<GetBusLineDetailResponse>() {
                @Override
                public void onSuccess(List<GetBusLineDetailResponse> list) {
                    if (list != null && !list.isEmpty()) {
                        mRootView.initLineDetail(list.get(0));
                        // The null check on getSiteList is part of the loop condition, so a
                        // missing list skips the loop without failing.
                        for (int i = 0; list.get(0).getSiteList() != null && i < list.get(0).getSiteList().size(); i++) {
                            GetBusLineDetailResponse.SiteListBean siteBean = list.get(0).getSiteList().get(i);
                            if (TextUtils.equals(siteBean.getFlag(), "1")) {
                                startGetLocation(siteBean);
                            }
                        }
                        if (list.get(0).getSiteList() != null && !list.get(0).getSiteList().isEmpty()) {
                            searchDriveRoute(list.get(0).getSiteList());
                            // removeSite drops null sites and sites of type "3", so marker indexes
                            // follow mStops rather than the full site list.
                            List<GetBusLineDetailResponse.SiteListBean> willUpStops = removeSite(list.get(0).getSiteList());
                            if (willUpStops != null && !willUpStops.isEmpty()) {
                                mStops = willUpStops;
                                initAllMarkers(mStops);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, String desc) {
                    mRootView.showMessage(desc);
                }

                // Loading is hidden here instead of in onSuccess or onError, and only while the
                // view still exists.
                @Override
                public boolean responseFinishAsRootViewExist() {
                    if (asRootViewExist()) {
                        mRootView.hideLoading();
                    }
                    return asRootViewExist();
                }
            });
        }
    }

    /**
     * Adds a marker and stores its index as the marker's object, which removeAllSite compares
     * against the key; every marker gets the same title.
     */
    private Marker addMarkerToMap(int position, LatLng point, BitmapDescriptor bitmapDescriptor) {
        Marker marker = mRootView.getMapView().getMap().addMarker(new MarkerOptions().position(point)
                .icon(bitmapDescriptor)
                .title("起点"));
        marker.setObject(position);
        return marker;
    }

    /**
     * Chooses the icon value by position: the first site, the last site and each site between get
     * different values for AMapUtil. For three sites, indexes 0, 1 and 2 get 11, 13 and 12; a
     * single site takes only the first branch.
     */
    private void initAllMarkers(List<GetBusLineDetailResponse.SiteListBean> sitesList) {

        for (int i = 0; i < sitesList.size(); i++) {
            GetBusLineDetailResponse.SiteListBean siteListBean = sitesList.get(i);
            if (siteListBean != null) {
                LatLng point = new LatLng(NumberFormatUtils.getDoubleFromString(siteListBean.getLatitude()), NumberFormatUtils.getDoubleFromString(siteListBean.getLongitude()));
                int turnBus;
                if (i == 0) {
                    turnBus = 11;
                } else if (i == sitesList.size() - 1) {
                    turnBus = 12;
                } else {
                    turnBus = 13;
                }
                mAllMarkers.put(i, addMarkerToMap(i, point, AMapUtil.getStopBitmapDescriptor(siteListBean, turnBus)));
            }
        }
    }

    /**
     * Requests a fresh location fix and centres the camera on it; the callback returns without
     * touching the map when the view has gone.
     */
    public void moveToCurrentPosition() {
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo locationInfo) {
                if (!asRootViewExist()) {
                    return;
                }
                LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
                mRootView.getMapView().getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

                // The marker is created once. Later calls move the camera to zoom 16 and move
                // the marker to the new position.
                if (mCurrentPositionMarker == null) {
                    mCurrentPositionMarker = mRootView.getMapView().getMap().addMarker(new MarkerOptions().position(latLng).infoWindowEnable(false));
                } else {
                    mCurrentPositionMarker.setPosition(latLng);
                }
            }
        });

    }

    /**
     * Returns a new list holding the non-null sites whose type is not "3", in their original
     * order; the input list is left unchanged, and an empty input gives an empty list.
     */
    public List<GetBusLineDetailResponse.SiteListBean> removeSite(List<GetBusLineDetailResponse.SiteListBean> stopList) {
        List<GetBusLineDetailResponse.SiteListBean> allList = new ArrayList<>();
        for (int i = 0; i < stopList.size(); i++) {
            if (stopList.get(i) != null && !TextUtils.equals(stopList.get(i).getSiteType(), "3")) {
                allList.add(stopList.get(i));
            }
        }

        return allList;
    }

    /**
     * Fits the camera to all site markers with 200 pixels of padding. A marker is included only
     * when its stored object equals its key, which holds for every marker made by initAllMarkers.
     */
    public void removeAllSite() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mAllMarkers.size(); i++) {
            if ((Integer) mAllMarkers.get(i).getObject() == i) {
                builder.include(mAllMarkers.get(i).getPosition());
            }

        }
        mRootView.getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }

    /**
     * Fits the camera to the markers of the sites whose type equals siteType, and returns early
     * when no sites are loaded. Each marker is looked up in mAllMarkers by the site's position in
     * mStops.
     */
    public void removeUpOrDownSite(String siteType) {

        if (mStops == null || mStops.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mStops.size(); i++) {
            if (TextUtils.equals(mStops.get(i).getSiteType(), siteType)) {
                builder.include(mAllMarkers.get(i).getPosition());
            }
        }
        mRootView.getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Draws only the first path of the result. Code 1000 is handled as success; any other code is
     * shown in a message.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (!asRootViewExist()) {
            return;
        }
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // An empty path list draws nothing and shows "无结果".
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mApplication, mRootView.getMapView().getMap(), drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    // The overlay draws colored segments without node icons, then zooms the camera
                    // to cover the whole route.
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
            mRootView.showMessage("未知错误"+errorCode);
        }
    }

    /**
     * position indexes mStops. An empty image URL shows a message; otherwise a dialog sized to the
     * screen shows the photo, and tapping the photo closes it.
     */
    @Override
    public void onActualPhotoClick(int position) {
        GetBusLineDetailResponse.SiteListBean siteListBean = mStops.get(position);
        if (TextUtils.isEmpty(siteListBean.getSiteImg())) {
            //图片为空
            mRootView.showMessage(mApplication.getString(R.string.custom_bus_empty_actual_photo));
        } else {

            View view = LayoutInflater.from(mApplication).inflate(R.layout.dialog_look_actual_photo, null);

            Dialog dialog = DialogUtils.createCustomDialog(mRootView.getActivity(), view);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = (int) DeviceUtils.getScreenWidth(mApplication);
            layoutParams.height = (int) DeviceUtils.getScreenHeight(mApplication);
            dialog.show();

            PhotoView imageView = view.findViewById(R.id.iv_actual_photo);
            // The image is loaded into the dialog's view only after the dialog has been shown.
            GlideUtils.loadImage(mRootView.getActivity(), imageView, siteListBean.getSiteImg(), R.drawable.ic_empty_line_home);

            imageView.setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Opens the navigation screen with the coordinates and name of the site at position in mStops.
     */
    @Override
    public void onNaviClick(int position) {
        GetBusLineDetailResponse.SiteListBean siteListBean = mStops.get(position);
        NaviLatLng start = new NaviLatLng(NumberFormatUtils.getDoubleFromString(siteListBean.getLatitude()), NumberFormatUtils.getDoubleFromString(siteListBean.getLongitude()));
        AMapNaviActivity.startActivityByIntent(mRootView.getActivity(), start, siteListBean.getSiteName());
    }

    /**
     * Fills the info window with the name of the site at position in mStops.
     */
    @Override
    public void render(View view, int position) {
        GetBusLineDetailResponse.SiteListBean siteListBean = mStops.get(position);
        ((TextView) (view.findViewById(R.id.tv_stop_name))).setText(siteListBean.getSiteName());
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int resultCode) {

    }


    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Ignores the result when the view is gone, the code is not 1000, or there are no results.
     * Otherwise it formats the first distance, truncated to a whole number by the long cast, so
     * 1234.7 is shown as 1234.
     */
    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int i) {
        if (!asRootViewExist()) {
            return;
        }
        if (i != 1000 || distanceResult == null || distanceResult.getDistanceResults() == null
                || distanceResult.getDistanceResults().isEmpty()) {
            return;
        }
        mRootView.updateDistance(mApplication.getString(R.string.custom_bus_wait_take_bus_distance, (long) distanceResult.getDistanceResults().get(0).getDistance()));
    }
}
