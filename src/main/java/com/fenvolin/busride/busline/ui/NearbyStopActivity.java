/*
 * Shows bus stops near the user on an AMap map and opens a stop's detail screen when its marker's
 * info window is tapped. onCreate wires the buttons, enables the map's location layer, starts a
 * location request and animates to the coordinates ApplicationProxy holds. A successful location,
 * and each finished camera move after the first, calls initData. Its response parser keeps only
 * stops not yet in nearbyStopList and passes them to updateNearStop for markers. Each marker
 * carries its BusStop as its object, which onInfoWindowClick uses to find the tapped stop.
 */
package com.fenvolin.busride.busline.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.core.net.NetResponseListener;
import com.fenvolin.busride.busline.core.net.NetResponseResult;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.manager.LocationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边站点地图
 */
public class NearbyStopActivity extends BaseActivity implements AMap.OnInfoWindowClickListener, AMap.OnCameraChangeListener, LocationManager.LocationListner {

    private MapView mMapView;
    private AMap mMap;
    private GeocodeSearch geocoderSearch;
    private LatLng target;
    private LatLonPoint searchLatlonPoint;
    /**
     * Every stop parsed so far, kept across camera moves; a stop already present is not added
     * again and so gets no second marker, with equality as BusStop defines it.
     */
    private Set<BusStop> nearbyStopList = new HashSet<>();
    private final static long DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(30);
    private final static long LOCATION_TIME_OUT = TimeUnit.SECONDS.toMillis(31);
    /**
     * True until the first camera move finishes; that first move loads no stops.
     */
    private boolean mFirstCameraChange = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_stop);
        mMapView = findViewById(R.id.near_stop_mapView);
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();

        findViewById(R.id.curent_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-centres on the stored position through changeCamera.
                changeCamera();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("周边站点");
        initLocation();
        ApplicationProxy applicationProxy = ApplicationProxy.getInstance();
        LatLng ll = new LatLng(applicationProxy.getLatitude(), applicationProxy.getLongitude());
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 50));

    }

    void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        mMap.setMyLocationStyle(myLocationStyle);
        // Turns on the map's own location dot, styled with a transparent accuracy circle and no
        // border.
        mMap.setMyLocationEnabled(true);

        // These listeners drive stop loading on panning and the jump to the detail screen on
        // info-window taps.
        mMap.setOnCameraChangeListener(this);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.setOnInfoWindowClickListener(this);
        //执行定位
        LocationManager.getInstance().startLocation(getBaseContext(), true, this);
    }

    /**
     * The parser maps each object's short keys as i to id, n to name, j to longitude and w to
     * latitude; a missing coordinate reads as NaN through optDouble.
     */
    private void initData(double longitude, double latitude) {
        try {
            new NetResponseListener(this, true) {

                @Override
                protected void onSuccess(NetResponseResult data) {
                    JSONArray stopArray = data.getDataJSONArray();
                    List<BusStop> busStopList = new ArrayList<>();
                    if (stopArray != null && stopArray.length() > 0) {
                        for (int i = 0; i < stopArray.length(); i++) {
                            try {
                                JSONObject jsonObject = stopArray.getJSONObject(i);
                                BusStop busStopInfo = new BusStop();
                                busStopInfo.setStopId(jsonObject.optString("i"));
                                busStopInfo.setStopName(jsonObject.optString("n"));
                                busStopInfo.setLongitude(jsonObject.optDouble("j"));
                                busStopInfo.setLatitude(jsonObject.optDouble("w"));
                                // HashSet.add returns false for a stop already kept, so
                                // busStopList holds only stops new in this response. An item that
                                // fails to parse is logged and skipped while the rest continue.
                                if (nearbyStopList.add(busStopInfo)) {
                                    busStopList.add(busStopInfo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Called even when the array is null or empty; updateNearStop then adds
                    // nothing.
                    updateNearStop(busStopList);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 向地图中打点
     * @param busStopList
     */
    private void updateNearStop(List<BusStop> busStopList) {
        // A null or empty list adds no markers.
        if (busStopList != null && busStopList.size() > 0) {
            ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
            for (BusStop busStopInfo : busStopList) {
                LatLng ll = new LatLng(busStopInfo.getLatitude(), busStopInfo.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_mark));
                markerOptions.title(busStopInfo.getStopName());
                markerOptions.position(ll);
                markerOptionsList.add(markerOptions);
            }
            for (int i = 0; i < markerOptionsList.size(); i++) {
                // Index i pairs each marker with its stop because markerOptionsList was filled
                // from busStopList in the same order; the attached object is what
                // onInfoWindowClick compares against.
                mMap.addMarker(markerOptionsList.get(i)).setObject(busStopList.get(i));
            }
        }
    }

    protected void changeCamera() {

        // The Handler is bound to the calling thread, the UI thread when the button triggers it.
        // After 500 ms the camera animates to the coordinates ApplicationProxy holds at that
        // moment, at zoom 50 as in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApplicationProxy applicationProxy = ApplicationProxy.getInstance();
                LatLng ll = new LatLng(applicationProxy.getLatitude(), applicationProxy.getLongitude());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 50));
            }
        }, 500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as a location listener before the map is destroyed; stopLocation
        // is not called here.
        LocationManager.getInstance().unregisterLocationListner(this);
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    public void currentLocation(View view) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Stops are matched by the stop object attached to the marker, so stops sharing a name
        // open the one that was tapped.
        for (BusStop busStopInfo : nearbyStopList) {
            // Comparison is by identity, so only the object attached in updateNearStop matches; a
            // marker with no attached stop matches nothing and the tap does nothing.
            if (busStopInfo == marker.getObject()) {
                Intent intent = new Intent(this, BusStopDetailActivity.class);
                intent.putExtra("busStop", busStopInfo);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // target is updated on every finished move, including the skipped first one.
        target = cameraPosition.target;
        if (mFirstCameraChange) {
            mFirstCameraChange = false;
            return;
        }

        // Each later move loads stops around the new centre, passing longitude first as initData
        // expects.
        initData(target.longitude, target.latitude);

    }

    @Override
    public void onLocationComplete(LocationInfo locationInfo) {
        // Failed fixes are ignored; longitude is passed first, matching initData's parameter
        // order.
        if (locationInfo.isSuccess()) {
            initData(locationInfo.getLongitude(), locationInfo.getLatitude());
        }

    }
}
