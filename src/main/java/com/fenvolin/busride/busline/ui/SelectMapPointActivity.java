/*
 * onCreate builds the map, centres it on the app's last known location when one exists, and wires
 * the confirm button. Each map tap stores the point, clears the name, replaces the single marker
 * and starts an asynchronous reverse-geocode. onRegeocodeSearched then fills in the name. mName
 * serves as the readiness flag: it is null from a tap until the answer arrives, so confirming in
 * that window shows a prompt instead of returning a result. The map view receives onCreate,
 * onSaveInstanceState and onDestroy from this activity.
 */
package com.fenvolin.busride.busline.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fenvolin.busride.busline.R;
import com.fenvolin.common.ApplicationProxy;

/**
 * Picks a place by tapping the map. The tapped point is named by reverse geocoding; "确定" hands
 * back name, lat and lng with result code 1009.
 */
public class SelectMapPointActivity extends BaseActivity implements AMap.OnMapClickListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private MapView mMapView;
    private TextView mPointName;
    private Marker mMarker;
    private GeocodeSearch mGeocodeSearch;
    /**
     * mPoint is set on every tap. It is non-null whenever mName is, because mName is only filled
     * after a tap has started a search.
     */
    private LatLng mPoint;
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_map_point, false, true);
        setTitle("地图选点");
        mMapView = findViewById(R.id.select_point_mapView);
        // The map view must get onCreate with the saved state before its map is used on the next
        // lines.
        mMapView.onCreate(savedInstanceState);
        mPointName = findViewById(R.id.select_point_name);
        AMap map = mMapView.getMap();
        map.setOnMapClickListener(this);
        double lat = ApplicationProxy.getInstance().getLatitude();
        double lng = ApplicationProxy.getInstance().getLongitude();
        // A coordinate of 0 is taken to mean there is no fix yet. In that case the camera keeps
        // the map's default view instead of jumping to (0, 0).
        if (lat != 0 && lng != 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
        }
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        findViewById(R.id.select_point_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mName is null both before any tap and while a search is pending, so an unnamed
                // point cannot be confirmed.
                if (mName == null) {
                    mPointName.setText("请先在地图上点选位置");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", mName);
                intent.putExtra("lat", mPoint.latitude);
                intent.putExtra("lng", mPoint.longitude);
                setResult(1009, intent);
                finish();
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mPoint = latLng;
        // Cleared first so that confirming before the new answer arrives cannot return the
        // previous point's name with the new coordinates.
        mName = null;
        // Only one marker is kept: the previous one is removed before the new one is added.
        if (mMarker != null) {
            mMarker.remove();
        }
        mMarker = mMapView.getMap().addMarker(new MarkerOptions().position(latLng));
        // Searches within 100 metres in AMap's own coordinate system ("autonavi"). The answer
        // arrives later through onRegeocodeSearched.
        mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 100, "autonavi"));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // A failed search can deliver a null result or a null address. In that case mName stays
        // null and confirm keeps prompting. The result code is not examined.
        RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
        if (address == null) {
            return;
        }
        // Prefers the first nearby POI's title. With no POIs it falls back to the neighbourhood,
        // which may itself be empty.
        mName = address.getPois() != null && !address.getPois().isEmpty()
                ? address.getPois().get(0).getTitle() : address.getNeighborhood();
        mPointName.setText(mName);
    }

    /**
     * Only getFromLocationAsyn is ever called, so forward geocoding results never need handling
     * here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its own state across recreation, paired with the
        // onCreate(savedInstanceState) call.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view frees its resources only when told to, which pairs with its onCreate call.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
