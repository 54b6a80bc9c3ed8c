/*
 * Loads one bus line's detail through the model and shows it as a stop list and an AMap map. It
 * draws one marker per stop and runs a driving route search whose callback draws the route. The
 * filtered stop list held by the stops adapter is the shared index space. Adapter positions are
 * the keys of mAllMarkers, the object stored on each marker, and the values of mSelectedUpIndex
 * and mSelectedDownIndex. Choosing a boarding or alighting stop, from the list or by tapping a
 * marker, puts the old marker's default icon back, gives the new one the selected icon, updates
 * the site flags and tells the view. Methods that read markers or adapter data only make sense
 * after getBusLineDetail has succeeded.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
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
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.activity.AMapNaviActivity;
import com.fenvolin.custombusbusiness.mvp.adapter.BusLineDetailStopsAdapter;
import com.fenvolin.custombusbusiness.mvp.adapter.BusStopInfoWindowAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineDetailContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.widget.DrivingRouteOverlay;
import com.fenvolin.custombusbusiness.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for marker clicks, list stop selection, route search results and info window
 * buttons, so every callback resolves a stop through the same adapter position.
 */
public class BusLineDetailPresenter extends BasePresenter<BusLineDetailContract.View, BusLineDetailContract.Model> implements AMap.OnMarkerClickListener, BusLineDetailStopsAdapter.SelectStop, RouteSearch.OnRouteSearchListener, BusStopInfoWindowAdapter.BusStopInfoWindowListener {

    /**
     * Cap on driving waypoints: getPassStop stops adding once the loop index passes this value, so
     * at most this many intermediate stops reach the route query.
     */
    public static final int MAX_PASS_STATION_COUNT = 16;

    /**
     * Marker for each stop, keyed by its position in the adapter's stop list; the same position is
     * also stored as the marker's object.
     */
    private SparseArray<Marker> mAllMarkers;

    /**
     * Adapter position of the chosen boarding stop; set from the site whose flag is "1" when the
     * detail loads, then by onUpStopSelected.
     */
    private int mSelectedUpIndex = 0;

    /**
     * Adapter position of the chosen alighting stop; set from the site whose flag is "2" when the
     * detail loads, then by onDownStopSelected.
     */
    private int mSelectedDownIndex = 0;

    private BusLineDetailStopsAdapter mStopsAdapter;

    private RouteSearch mRouteSearch;

    private BusStopInfoWindowAdapter mWindowAdapter;

    /**
     * Seeded from the constructor params; getCurrentSelectStops overwrites its two site ids with
     * the current selection.
     */
    private SimpleLineParams mCurrentSelectStopParams;

    /**
     * Taken from the first item of the detail response; stays null until a load succeeds.
     */
    private String discountPrice;

    /**
     * Created on the first location result and moved on later ones, so repeated locating never
     * stacks markers.
     */
    private Marker mCurrentPositionMarker;


    /**
     * Registers this presenter as the adapter's selection listener and the route search listener.
     * Three ids are copied into a new params object, so later selection changes never write into
     * the caller's params.
     */
    public BusLineDetailPresenter(Application application, BusLineDetailContract.View rootView, BusLineDetailContract.Model model, BusLineDetailStopsAdapter adapter, SimpleLineParams params) {
        super(application, rootView, model);
        this.mStopsAdapter = adapter;
        this.mStopsAdapter.setmSelectStopListener(this);
        this.mRouteSearch = new RouteSearch(this.mApplication);
        this.mRouteSearch.setRouteSearchListener(this);

        this.mAllMarkers = new SparseArray<>();

        this.mWindowAdapter = new BusStopInfoWindowAdapter(mApplication, this);

        this.mCurrentSelectStopParams = new SimpleLineParams();
        mCurrentSelectStopParams.setScheduleId(params.getScheduleId());
        mCurrentSelectStopParams.setUpSiteId(params.getUpSiteId());
        mCurrentSelectStopParams.setDownSiteId(params.getDownSiteId());
    }

    public BusStopInfoWindowAdapter getWindowAdapter() {
        return mWindowAdapter;
    }

    /**
     * With stop data loaded, returns the site ids at the two selected positions; with none,
     * returns the ids copied in the constructor unchanged.
     */
    public SimpleLineParams getCurrentSelectStops() {

        List<GetBusLineDetailResponse.SiteListBean> stopsListBeans = mStopsAdapter.getmData();
        if (stopsListBeans != null && !stopsListBeans.isEmpty()) {

            GetBusLineDetailResponse.SiteListBean upStop = stopsListBeans.get(mSelectedUpIndex);
            GetBusLineDetailResponse.SiteListBean downStop = stopsListBeans.get(mSelectedDownIndex);

            mCurrentSelectStopParams.setUpSiteId(upStop.getSiteId());
            mCurrentSelectStopParams.setDownSiteId(downStop.getSiteId());
        }
        return mCurrentSelectStopParams;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mStopsAdapter = null;
        this.mRouteSearch = null;
        this.mAllMarkers.clear();
        this.mAllMarkers = null;
        this.mWindowAdapter = null;
        this.mCurrentPositionMarker = null;
    }

    /**
     * Asks for a route from the first to the last stop of the given list; the result arrives
     * asynchronously in onDriveRouteSearched.
     */
    private void searchDriveRoute(List<GetBusLineDetailResponse.SiteListBean> stops) {
        GetBusLineDetailResponse.SiteListBean firstStop = stops.get(0);
        GetBusLineDetailResponse.SiteListBean endStop = stops.get(stops.size() - 1);

        LatLonPoint from = new LatLonPoint(getDoubleFromString(firstStop.getLatitude()), getDoubleFromString(firstStop.getLongitude()));

        LatLonPoint to = new LatLonPoint(getDoubleFromString(endStop.getLatitude()), getDoubleFromString(endStop.getLongitude()));

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);

        List<LatLonPoint> passes = null;
        // With two stops or fewer there is nothing between the ends, so passes stays null and no
        // waypoint list is sent.
        if (stops.size() > 2) {
            passes = getPassStop(stops);
        }

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 19, passes, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    private List<LatLonPoint> getPassStop(List<GetBusLineDetailResponse.SiteListBean> stops) {

        List<LatLonPoint> result = new ArrayList<>();

        // Skips both ends, which are already from and to. Example: 20 stops gives i from 1 to 18,
        // but the check below breaks at i = 17, so stops 1 to 16 become waypoints and 17 and 18
        // are dropped.
        for (int i = 1; i < stops.size() - 1; i++) {

            if (i > MAX_PASS_STATION_COUNT) {
                break;
            }
            GetBusLineDetailResponse.SiteListBean stopsListBean = stops.get(i);
            // Null entries are skipped, so the returned list can be shorter than the range walked.
            if (stopsListBean != null) {
                LatLonPoint stopCenter = new LatLonPoint(getDoubleFromString(stopsListBean.getLatitude()), getDoubleFromString(stopsListBean.getLongitude()));
                result.add(stopCenter);
            }
        }
        return result;
    }

    /**
     * Does nothing for null params. Otherwise it shows loading, and on success fills the header,
     * stop list, markers and route.
     */
    public void getBusLineDetail(SimpleLineParams params) {
        if (params != null) {

            mRootView.showLoading();
            mModel.getBusLineDetail(params, new CustomBusResponseListener<GetBusLineDetailResponse>() {
                @Override
                public void onSuccess(List<GetBusLineDetailResponse> data) {

                    // An empty reply leaves the adapter, markers and route untouched.
                    if (data == null || data.isEmpty()) {
                        return;
                    }

                    mRootView.initLineDetail(data.get(0));

                    discountPrice = data.get(0).getDiscountPrice();

                    if (data.get(0).getSiteList() != null) {
                        // The filtered list becomes the adapter's data and thus the index space.
                        // The flag scan sets the selected positions in that space; if several
                        // sites carry the same flag, the last one wins, and a flag that never
                        // appears leaves the previous index in place.
                        List<GetBusLineDetailResponse.SiteListBean> removeListBeans = removeSite(data.get(0).getSiteList());

                        for (int i = 0; i < removeListBeans.size(); i++) {
                            GetBusLineDetailResponse.SiteListBean siteListBean = removeListBeans.get(i);
                            if (siteListBean != null) {
                                if (TextUtils.equals(siteListBean.getFlag(), "1")) {
                                    mSelectedUpIndex = i;
                                } else if (TextUtils.equals(siteListBean.getFlag(), "2")) {
                                    mSelectedDownIndex = i;
                                }
                            }
                        }
                        mStopsAdapter.setmData(removeListBeans);

                        // The route uses the unfiltered site list, so sites of type "3" still
                        // shape the drawn path even though they get no marker.
                        List<GetBusLineDetailResponse.SiteListBean> stops = data.get(0).getSiteList();
                        if (stops != null && !stops.isEmpty()) {
                            searchDriveRoute(stops);

                            // Must run after setmData above, because initAllMarkers reads its
                            // stops from the adapter.
                            initAllMarkers();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, String errorMessage) {
                    mRootView.showMessage(errorMessage);
                }

                // Hides loading only while the view exists, and reports that same check.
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
     * Keeps the original order and drops null entries and sites whose type is "3". Example: types
     * [1, 3, 1, 2] become [1, 1, 2], so positions after a removed site shift down by one.
     */
    public List<GetBusLineDetailResponse.SiteListBean> removeSite(List<GetBusLineDetailResponse.SiteListBean> siteListBeans) {
        List<GetBusLineDetailResponse.SiteListBean> removeListBeans = new ArrayList<>();
        Log.e("SITELISTBEANS", siteListBeans.size() + "");
        for (int i = 0; i < siteListBeans.size(); i++) {
            if (siteListBeans.get(i) != null && !TextUtils.equals(siteListBeans.get(i).getSiteType(), "3")) {
                removeListBeans.add(siteListBeans.get(i));
            }
        }
        return removeListBeans;
    }

    /**
     * Fits the camera to every marker whose stored object equals its key, with 200 pixels of
     * padding.
     */
    public void removeAllSite() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int index = 0; index < mAllMarkers.size(); index++) {
            if ((int) mAllMarkers.get(index).getObject() == index) {
                builder.include(mAllMarkers.get(index).getPosition());
            }
        }
        mRootView.getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));

    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    /**
     * Fits the camera to the markers of stops with the given site type and hides their info
     * windows. It then opens the first marker's window for type "1" or the last marker's window
     * for type "2".
     */
    public void removeUpOrDownSite(String siteType) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<GetBusLineDetailResponse.SiteListBean> stopsListBeans = mStopsAdapter.getmData();
        for (int i = 0; i < stopsListBeans.size(); i++) {
            if (TextUtils.equals(stopsListBeans.get(i).getSiteType(), siteType)) {
                builder.include(mAllMarkers.get(i).getPosition());
                mAllMarkers.get(i).hideInfoWindow();
            }
        }

        if (mAllMarkers != null && mAllMarkers.size() != 0) {
            if (TextUtils.equals(siteType, "1")) {
                mAllMarkers.get(0).showInfoWindow();
            } else if (TextUtils.equals(siteType, "2")) {
                mAllMarkers.get(mAllMarkers.size() - 1).showInfoWindow();

            }
        }
        mRootView.getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }

    private double getDoubleFromString(String latitude) {
        // Null or empty text maps to 0.0; any other non-numeric text makes Double.parseDouble
        // throw NumberFormatException.
        return TextUtils.isEmpty(latitude) ? 0.0d : Double.parseDouble(latitude);
    }

    /**
     * Changes an icon by removing the marker and adding a new one at the same position, then
     * stores the new marker under the same key. Any info window that was open on the old marker is
     * gone, so callers reopen it afterwards.
     */
    private void updateMarker(int index, BitmapDescriptor markerIcon) {
        Marker marker = mAllMarkers.get(index);
        marker.remove();
        Marker addMarker = addMarkerToMap(index, marker.getPosition(), markerIcon);
        mAllMarkers.put(index, addMarker);
    }


    /**
     * Resets the previous boarding stop before moving the index, so the old marker gets its
     * default icon. That icon is the start icon at position 0, the end icon at the last position,
     * and the pass-up icon otherwise. Re-selecting the same stop resets it and then selects it
     * again, so it ends up selected.
     */
    @Override
    public void onUpStopSelected(int selectedStopPosition) {

        List<GetBusLineDetailResponse.SiteListBean> stopsListBeans = mStopsAdapter.getmData();

        //上一个选中的上车站点恢复默认值
        GetBusLineDetailResponse.SiteListBean selectUpSite = stopsListBeans.get(mSelectedUpIndex);
        selectUpSite.setFlag("0");

        //更新上一次选中的marker图标
        BitmapDescriptor defaultIcon;

        if (mSelectedUpIndex == 0) {//起点
            defaultIcon = AMapUtil.getStartBitmapDescriptor();
        } else if (stopsListBeans.size() - 1 == mSelectedUpIndex) {//终点
            defaultIcon = AMapUtil.getEndBitmapDescriptor();
        } else {
            defaultIcon = AMapUtil.getPassUpBitmapDescriptor();
        }
        updateMarker(mSelectedUpIndex, defaultIcon);


        mSelectedUpIndex = selectedStopPosition;

        //更新这次选中的marker图标
        GetBusLineDetailResponse.SiteListBean currentSelectUpSite = stopsListBeans.get(selectedStopPosition);
        currentSelectUpSite.setFlag("1");

        updateMarker(mSelectedUpIndex, AMapUtil.getUpSelectedBitmapDescriptor());
        mRootView.updateUpStop(currentSelectUpSite);
        // Hands back the same list so the adapter redraws with the changed flags.
        mStopsAdapter.setmData(stopsListBeans);


        // Has to come after updateMarker, which replaced the marker that now needs its window
        // opened.
        mAllMarkers.get(mSelectedUpIndex).showInfoWindow();
    }

    /**
     * Mirrors onUpStopSelected for the alighting stop: flag "2" marks the selection, and the
     * default icon for a middle stop is the pass-down icon.
     */
    @Override
    public void onDownStopSelected(int selectedStopPosition) {
        List<GetBusLineDetailResponse.SiteListBean> stopsListBeans = mStopsAdapter.getmData();

        //上一个选中的下车站点恢复默认值
        GetBusLineDetailResponse.SiteListBean selectDownSite = stopsListBeans.get(mSelectedDownIndex);
        selectDownSite.setFlag("0");

        //更新上一次选中的marker图标
        BitmapDescriptor defaultIcon;

        if (mSelectedDownIndex == 0) {//起点
            defaultIcon = AMapUtil.getStartBitmapDescriptor();
        } else if (stopsListBeans.size() - 1 == mSelectedDownIndex) {//终点
            defaultIcon = AMapUtil.getEndBitmapDescriptor();
        } else {
            defaultIcon = AMapUtil.getPassDownBitmapDescriptor();
        }
        updateMarker(mSelectedDownIndex, defaultIcon);


        mSelectedDownIndex = selectedStopPosition;

        //更新这次选中的marker图标
        GetBusLineDetailResponse.SiteListBean currentSelectDownSite = stopsListBeans.get(selectedStopPosition);
        currentSelectDownSite.setFlag("2");

        updateMarker(mSelectedDownIndex, AMapUtil.getDownSelectedBitmapDescriptor());

        mRootView.updateDownStop(currentSelectDownSite);
        mStopsAdapter.setmData(stopsListBeans);


        // Opens the window on the newly added marker, since updateMarker removed the old one.
        mAllMarkers.get(mSelectedDownIndex).showInfoWindow();
    }


    /**
     * The index stored as the marker's object lets onMarkerClick and removeAllSite map a marker
     * back to its adapter position. Every stop marker gets the same fixed title.
     */
    private Marker addMarkerToMap(int index, LatLng crossPoint, BitmapDescriptor icon) {
        MarkerOptions options = new MarkerOptions();
        options.position(crossPoint)
                .icon(icon)
                .title("起点");
        Marker marker = mRootView.getMapView().getMap().addMarker(options);
        marker.setObject(index);
        return marker;
    }

    /**
     * Builds markers from the adapter's filtered list, keyed by adapter position; a null site gets
     * no marker, leaving a gap in the keys.
     */
    private void initAllMarkers() {
        List<GetBusLineDetailResponse.SiteListBean> stopsListBeans = mStopsAdapter.getmData();
        for (int i = 0; i < stopsListBeans.size(); i++) {
            GetBusLineDetailResponse.SiteListBean site = stopsListBeans.get(i);

            if (site != null) {
                LatLng crossPoint = new LatLng(getDoubleFromString(site.getLatitude()), getDoubleFromString(site.getLongitude()));

                // The value depends only on position and is passed to AMapUtil with the site.
                // Example with five stops: position 0 uses 11, position 4 uses 12, positions 1 to
                // 3 use 13.
                int iconIndex;
                if (i == 0) {//起点
                    iconIndex = 11;
                } else if (i == stopsListBeans.size() - 1) {//终点
                    iconIndex = 12;
                } else {
                    iconIndex = 13;
                }

                BitmapDescriptor icon = AMapUtil.getStopBitmapDescriptor(site, iconIndex);
                Marker marker = addMarkerToMap(i, crossPoint, icon);

                mAllMarkers.put(i, marker);
            }
        }
    }

    /**
     * Each location result recenters the camera at zoom 16. The position marker is created on the
     * first result and moved by later ones.
     */
    public void moveToCurrentPosition() {
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo locationInfo) {
                LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
                mRootView.getMapView().getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                if (mCurrentPositionMarker == null) {
                    // Info windows are disabled on this marker, and it carries no object, which
                    // onMarkerClick uses to ignore it.
                    mCurrentPositionMarker = mRootView.getMapView().getMap().addMarker(new MarkerOptions().position(latLng).infoWindowEnable(false));
                } else {
                    mCurrentPositionMarker.setPosition(latLng);
                }
            }
        });
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    /**
     * Returns early when the view is gone, because the search may finish after the screen closes.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        if (!asRootViewExist()) {
            return;
        }

        // Only code 1000 is treated as success; any other code is shown to the user with its
        // number appended.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                List<DrivePath> pathList = result.getPaths();
                if (pathList.size() > 0) {
                    // Only the first returned path is drawn.
                    DrivePath drivePath = pathList.get(0);

                    DrivingRouteOverlay rideRouteOverlay = new DrivingRouteOverlay(mApplication,
                            mRootView.getMapView().getMap(), drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    rideRouteOverlay.setNodeIconVisibility(false);
                    rideRouteOverlay.setIsColorfulline(true);
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    // Moves the camera so the whole drawn route is in view.
                    rideRouteOverlay.zoomToSpan();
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
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only stop markers carry an index; the own-position and route-end markers do not.
        if (marker.getObject() == null) {
            return false;
        }
        List<GetBusLineDetailResponse.SiteListBean> stops = mStopsAdapter.getmData();
        // The stored index is an adapter position, so it points into the same list the selection
        // methods use.
        int index = (int) marker.getObject();
        GetBusLineDetailResponse.SiteListBean site = stops.get(index);

        // A site of type "1" is handled as a boarding choice; every other type is handled as an
        // alighting choice.
        if (TextUtils.equals(site.getSiteType(), "1")) {
            onUpStopSelected(index);
        } else {
            onDownStopSelected(index);
        }
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Position is an adapter index handed in by the info window adapter. A site without an image
     * shows a message. Otherwise the photo opens in a dialog sized to the screen, and tapping the
     * photo closes it.
     */
    @Override
    public void onActualPhotoClick(int position) {
        List<GetBusLineDetailResponse.SiteListBean> stops = mStopsAdapter.getmData();

        GetBusLineDetailResponse.SiteListBean site = stops.get(position);

        if (TextUtils.isEmpty(site.getSiteImg())) {
            mRootView.showMessage(mApplication.getString(R.string.custom_bus_empty_actual_photo));
        } else {
            View viewLookActualPhoto = LayoutInflater.from(mApplication).inflate(R.layout.dialog_look_actual_photo, null);

            Dialog dialogLookActualPhoto = DialogUtils.createCustomDialog(mRootView.getActivity(), viewLookActualPhoto);
            // The window size is set on the dialog's attributes before show so it opens full
            // screen.
            WindowManager.LayoutParams attributes = dialogLookActualPhoto.getWindow().getAttributes();
            attributes.width = (int) DeviceUtils.getScreenWidth(mApplication);
            attributes.height = (int) DeviceUtils.getScreenHeight(mApplication);
            dialogLookActualPhoto.show();

            PhotoView photoView = viewLookActualPhoto.findViewById(R.id.iv_actual_photo);
            GlideUtils.loadImage(mRootView.getActivity(), photoView, site.getSiteImg(), R.drawable.ic_empty_line_home);

            photoView.setOnClickListener(v -> dialogLookActualPhoto.dismiss());
        }
    }

    @Override
    public void onNaviClick(int position) {
        List<GetBusLineDetailResponse.SiteListBean> stops = mStopsAdapter.getmData();

        GetBusLineDetailResponse.SiteListBean site = stops.get(position);

        // Empty coordinates become 0.0 through getDoubleFromString.
        NaviLatLng parkNaviLatLng = new NaviLatLng(getDoubleFromString(site.getLatitude()), getDoubleFromString(site.getLongitude()));

        AMapNaviActivity.startActivityByIntent(mRootView.getActivity(), parkNaviLatLng, site.getSiteName());
    }

    /**
     * Fills the info window for the stop at this adapter position with the stop's name.
     */
    @Override
    public void render(View infoWindow, int position) {
        List<GetBusLineDetailResponse.SiteListBean> stops = mStopsAdapter.getmData();

        GetBusLineDetailResponse.SiteListBean site = stops.get(position);

        TextView tvStopName = infoWindow.findViewById(R.id.tv_stop_name);
        tvStopName.setText(site.getSiteName());
    }
}
