/*
 * Presenter that links a map view to AMap POI searches and fills a list adapter with the results.
 * Typing text runs a keyword search in the current city. Tapping the map or getting a location fix
 * places one marker and runs a search within 1000 m of that point. Both searches report to the
 * single onPoiSearched callback, which discards results for queries other than the latest keyword
 * or nearby query, then hands matching POIs to the adapter or shows the empty view. onDestroy
 * nulls the search objects, and the text watcher and location callback check for that before
 * searching.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusbusiness.mvp.adapter.SearchedPoiAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.SelectPoiContract;

import java.util.ArrayList;

/**
 * 用于选择地图上目标点的poi，关联到mapview
 */
public class SelectPoiPresenter extends BasePresenter<SelectPoiContract.View, SelectPoiContract.Model> implements
        LocationSource, TextWatcher, PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener {

    private OnLocationChangedListener mListener;
    private PoiSearch.Query mKeyWordQuery;
    private PoiSearch mKeyWordPoiSearch;
    private SearchedPoiAdapter mPoiAdapter;
    private PoiSearch mNearByPoiSearch;
    private PoiSearch.Query mNearByQuery;
    private Marker mMarker;

    public SelectPoiPresenter(Application mApplication, SelectPoiContract.View mRootView, SearchedPoiAdapter mAdapter) {
        super(mApplication, mRootView);
        mPoiAdapter = mAdapter;
        init();
    }

    /**
     * 初始化poi查询
     */
    private void init() {
        // Both query fields are still null here; each search installs a fresh query with setQuery
        // just before it runs.
        mKeyWordPoiSearch = new PoiSearch(mApplication, mKeyWordQuery);
        mKeyWordPoiSearch.setOnPoiSearchListener(this);
        mNearByPoiSearch = new PoiSearch(mApplication, mNearByQuery);
        mNearByPoiSearch.setOnPoiSearchListener(this);
    }

    private void searchNearByPois(LatLonPoint mSelectPosition) {
        // A new Query is built on every call and stored in mNearByQuery so that onPoiSearched can
        // tell the newest nearby result from earlier ones; the empty keyword and type leave the
        // search open to any POI in the current city.
        mNearByQuery = new PoiSearch.Query("", "", CommonSPUtils.getCurrentCityCode(mApplication));
        mNearByPoiSearch.setQuery(mNearByQuery);
        // The radius is in meters, so results come from a 1 km circle around the marker.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(mSelectPosition, 1000);
        mNearByPoiSearch.setBound(searchBound);
        mNearByPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mKeyWordPoiSearch = null;
        mKeyWordQuery = null;
        mNearByPoiSearch = null;
        mNearByQuery = null;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // do nothing
    }

    @Override
    public void deactivate() {
        // do nothing
    }

    /**
     * 定位到当前位置
     */
    public void moveToCurrentPosition() {
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo locationInfo) {
                // A fix that arrives after the view is gone or after onDestroy has nulled the
                // search does nothing.
                if (!asRootViewExist() || mNearByPoiSearch == null) return;
                LatLng currentLatlng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
                mRootView.getMapView().getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatlng, 16));
                // Only one marker is kept: the previous one is removed before the new one is
                // added, the same as in onMapClick.
                if (mMarker != null) {
                    mMarker.remove();
                    mMarker = null;
                }
                mMarker = mRootView.getMapView().getMap().addMarker(new MarkerOptions().position(currentLatlng));
                mRootView.getMapView().getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatlng, 16));
                LatLonPoint mSelectPosition = new LatLonPoint(currentLatlng.latitude, currentLatlng.longitude);
                searchNearByPois(mSelectPosition);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text starts no search, so clearing the field leaves the last results in the list.
        if (!TextUtils.isEmpty(editable.toString())) {
            mKeyWordQuery = new PoiSearch.Query(editable.toString(), "", CommonSPUtils.getCurrentCityCode(mApplication));
            // Only the first page of up to 20 POIs is requested; no later page is asked for.
            mKeyWordQuery.setPageSize(20);
            mKeyWordQuery.setPageNum(0);
            // The search is null after onDestroy, so typing after destruction builds a query but
            // sends nothing.
            if (mKeyWordPoiSearch != null) {
                mKeyWordPoiSearch.setQuery(mKeyWordQuery);
                mKeyWordPoiSearch.searchPOIAsyn();
            }

        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (!asRootViewExist()) return;
        if (rCode == 1000) {
            // Keyword and nearby searches share this listener, so a result whose query equals
            // neither latest query is dropped; for example, a nearby reply for an earlier tap
            // arriving after a newer tap is ignored.
            if (poiResult != null && poiResult.getQuery() != null
                    && !poiResult.getQuery().equals(mKeyWordQuery) && !poiResult.getQuery().equals(mNearByQuery)) {
                return;
            }
            if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                // A non-empty POI list hides the empty view and goes to the adapter via setmData.
                mRootView.showEmptyPoi(false);
                mPoiAdapter.setmData(poiItems);
            } else {
                mRootView.showEmptyPoi(true);
            }
        } else if (rCode == 1802) {
            mRootView.showMessage("请求失败");
            if (mPoiAdapter.getmData().isEmpty()) {
                mRootView.showEmptyPoi(true);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        // do nothing
    }

    @Override
    public void onMapClick(LatLng selectPosition) {
        // Replaces the single marker at the tapped point and searches around it, without moving
        // the camera.
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
        mMarker = mRootView.getMapView().getMap().addMarker(new MarkerOptions().position(selectPosition));
        LatLonPoint point = new LatLonPoint(selectPosition.latitude, selectPosition.longitude);
        searchNearByPois(point);
    }
}
