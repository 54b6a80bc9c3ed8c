/*
 * Deprecated presenter that turns a point on the map into a SelectPositionBean by AMap reverse
 * geocoding and marks it with one labelled marker. The constructor starts a location request whose
 * callback seeds mSelectPosition; each map click overwrites that point and calls searchLalong, and
 * onRegeocodeSearched builds the bean and then calls showMarker. getSelectPositionBean returns the
 * latest bean, which is null until the first reverse-geocode result arrives. searchLalong reads
 * mSelectPosition, so it needs a location fix or a map click first.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.custombusbusiness.mvp.contract.SelectPositionContract;
import com.fenvolin.custombusbusiness.mvp.entity.SelectPositionBean;

/**
 * 最近地址，用于选择地图上目标点
 */
@Deprecated
public class SelectPositionPresenter extends BasePresenter<SelectPositionContract.View, SelectPositionContract.Model> implements
        LocationSource, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {

    private LatLng mSelectPosition;
    private GeocodeSearch mGeocodeSearch;
    private OnLocationChangedListener mListener;
    private Marker mMarker;
    private SelectPositionBean mPositionBean;

    public SelectPositionPresenter(Application mApplication, SelectPositionContract.View mRootView) {
        super(mApplication, mRootView);
        init();
    }

    /**
     * 初始化定位与地址查询
     */
    private void init() {
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo locationInfo) {
                // The fix only records the point; it neither moves the camera nor starts a search.
                mSelectPosition = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
            }
        });
        mGeocodeSearch = new GeocodeSearch(mApplication);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSelectPosition = null;
        mGeocodeSearch = null;
        mListener = null;
        mMarker = null;
        mPositionBean = null;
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
     * 地址信息查询
     */
    public void searchLalong() {
        // The 100 is the search radius in meters around the point; the third argument names the
        // coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mSelectPosition.latitude,
                mSelectPosition.longitude), 100, "autonavi");
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 展示地图上的marker
     */
    private void showMarker(LatLng center) {
        // Called only after mPositionBean has been filled, because the snippet reads its site
        // name.
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
        mMarker = mRootView.getMapView().getMap().addMarker(new MarkerOptions().position(center));
        mMarker.setTitle("地点");
        mMarker.setSnippet(mPositionBean.getSiteName());
        mMarker.showInfoWindow();
    }

    public SelectPositionBean getSelectPositionBean() {
        return mPositionBean;
    }

    @Override
    public void onMapClick(LatLng selectPosition) {
        mSelectPosition = selectPosition;
        searchLalong();
    }

    /**
     * 地址查询完成的回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (!asRootViewExist()) return;
        // A null result returns without touching the marker, so the bean from the previous lookup
        // stays in place.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // When POIs exist, the first one wins. The site name is the POI's adName, or its title if
        // adName is empty, and the address is the indoor floor name, or the title if that is
        // empty. The coordinates are the POI's, not the tapped point.
        if (!regeocodeAddress.getPois().isEmpty()) {
            PoiItem poiItem = regeocodeAddress.getPois().get(0);
            mPositionBean = new SelectPositionBean();
            mPositionBean.setAdCode(poiItem.getAdCode());
            mPositionBean.setDistrict(regeocodeAddress.getDistrict());
            String siteName = TextUtils.isEmpty(poiItem.getAdName()) ? poiItem.getTitle() : poiItem.getAdName();
            mPositionBean.setSiteName(siteName);
            String title = TextUtils.isEmpty(poiItem.getIndoorData().getFloorName()) ? poiItem.getTitle() : poiItem.getIndoorData().getFloorName();
            mPositionBean.setAddress(title);
            mPositionBean.setLatitude(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
            mPositionBean.setLongitude(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
        } else {
            // With no POIs, the bean falls back to the address itself: the site name is the
            // building, else the neighborhood, else the street plus the number. The same text is
            // used as the address, and the coordinates are the tapped point.
            mPositionBean = new SelectPositionBean();
            mPositionBean.setAdCode(regeocodeAddress.getAdCode());
            mPositionBean.setDistrict(regeocodeAddress.getDistrict());
            String siteName = TextUtils.isEmpty(regeocodeAddress.getBuilding()) ? regeocodeAddress.getNeighborhood() : regeocodeAddress.getBuilding();
            if (TextUtils.isEmpty(siteName)) {
                // Street and number are joined without a separator.
                siteName = regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber();
            }
            mPositionBean.setSiteName(siteName);
            mPositionBean.setAddress(siteName);
            mPositionBean.setLatitude(String.valueOf(mSelectPosition.latitude));
            mPositionBean.setLongitude(String.valueOf(mSelectPosition.longitude));
        }
        // The marker always sits at the tapped point, even when the bean carries the POI's
        // coordinates.
        showMarker(mSelectPosition);
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // do nothing
    }
}
