/*
 * Shows one bus line on an AMap map. The line arrives in the "busLine" intent extra, is searched
 * by name within the saved city, its route is drawn, and live bus positions are then fetched and
 * placed as markers. onCreate sets up the map, then starts both the location request and the line
 * search. The search callback draws the best matching route; only when a route matches the passed
 * line's start or end stop does it call getData, whose success callback hands the live list to
 * inidBusLiveData. Location results add a current-position marker and store the city code, while
 * the activity forwards its lifecycle calls to the MapView.
 */
package com.fenvolin.busride.busline.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.core.net.BaseNetListner;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.map.BusLineOverlay;
import com.fenvolin.busride.busline.model.BusLine;
import com.fenvolin.busride.busline.model.BusLineDetailInfo;
import com.fenvolin.busride.busline.model.BusLive;
import com.fenvolin.busride.busline.utils.PubFun;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路图  地图显示
 */
public class LineLocusByMapActivity extends BaseActivity implements LocationManager.LocationListner {
    /**
     * Created in onCreate and used by every lifecycle forward below, so all of them assume
     * onCreate ran first.
     */
    private MapView mMapView = null;
    private AMap mMap;
    /**
     * Read from the intent and may be null; then the title stays empty and neither the search nor
     * the live-data request is made.
     */
    private BusLine busLine;
    /**
     * Kept as a field while the asynchronous search started in amapSearchBusLine runs.
     */
    private BusLineSearch busLineSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_map, false, false);
        busLine = (BusLine) getIntent().getSerializableExtra("busLine");
        String title = "";
        if (busLine == null || busLine.getLineName() == null) {
            title = "";
        } else {
            title = busLine.getLineName();
        }
        setTitle(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMapView = findViewById(R.id.bmapView);
        // The MapView must get onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        ApplicationProxy applicationProxy = ApplicationProxy.getInstance();

        // Starts the camera on the coordinates ApplicationProxy holds, at zoom 16, until the route
        // search moves it.
        LatLng ll = new LatLng(applicationProxy.getLatitude(), applicationProxy.getLongitude());
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, (float) 16));
        // getInfoWindow returns null, so the default window frame is used and getInfoContents
        // supplies a view showing only the marker's title.
        mMap.setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
            @Override
            public long getInfoWindowUpdateTime() {
                return 0;
            }

            @Override
            public View getInfoContents(Marker arg0) {
                View infoContent = LayoutInflater.from(LineLocusByMapActivity.this)
                        .inflate(R.layout.layout_map_tips, null);
                TextView location = (TextView) infoContent.findViewById(R.id.tv_location);
                location.setText(arg0.getTitle());
                return infoContent;
            }

            @Override
            public View getInfoWindow(Marker arg0) {
                return null;
            }
        });

        // Location results arrive in onLocationComplete. The search runs alongside with the city
        // name saved in preferences, not the city just located.
        LocationManager.getInstance().startLocation(this, false, this);
        String city = SharePrefUtils.getCityName(this);
        amapSearchBusLine(city);
    }

    /**
     * Requests live bus data for the line's id and sends nothing when the line or its id is null;
     * it is called only from the search callback after a matching route is drawn.
     */
    void getData() {
        PubFun.getCurrentTimeSecond();
        BaseNetListner<BusLineDetailInfo> responseListener = new BaseNetListner<BusLineDetailInfo>() {
            @Override
            public void onSuccess(BusLineDetailInfo result) {
                // A null result or null list is ignored silently; only a request failure shows the
                // toast.
                if (result != null && result.getBusLiveList() != null) {
                    inidBusLiveData(result.getBusLiveList());
                }
            }

            @Override
            public void onError(Throwable ex, String msg) {
                ToastUtils.show("暂无实时公交线路数据");
            }
        };

        if (busLine != null && busLine.getLineId() != null) {
            BusServices.getInstance().realDataForBus(busLine.getLineId(), responseListener);
        }

    }

    /**
     * Picks the marker icon for a bus type by appending the type to "bus_coming_" and looking the
     * drawable up by name, e.g. type "3" looks for bus_coming_3. Null, empty or the literal text
     * "null" fall back to bus_coming_11, as do a name with no drawable (identifier 0) and a lookup
     * that throws.
     */
    private BitmapDescriptor getBusBitmapDescriptor(Context context, String busType) {
        if ("null".equals(busType) || TextUtils.isEmpty(busType) || null == busType) {
            return BitmapDescriptorFactory.fromResource(R.drawable.bus_coming_11);
        }
        String bus = "bus_coming_" + busType;
        Resources resources = context.getResources();
        // Lookup happens in the package "com.fenvolin.busride.busline" by name, so new bus icons
        // must follow the bus_coming_<type> naming there.
        int resourceId = resources.getIdentifier(bus, "drawable", "com.fenvolin.busride.busline");
        if (resourceId == 0) {
            return BitmapDescriptorFactory.fromResource(R.drawable.bus_coming_11);
        }
        try {
            return BitmapDescriptorFactory.fromResource(resourceId);
        } catch (Resources.NotFoundException e) {
            return BitmapDescriptorFactory.fromResource(R.drawable.bus_coming_11);
        }
    }

    /**
     * Builds one marker per live bus and adds them in a single call. Entries whose getWeidu (used
     * as latitude) or getJingdu (used as longitude) is zero or negative are skipped; the markers
     * carry no title.
     */
    void inidBusLiveData(List<BusLive> mList) {
        LatLng ll;
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getWeidu() > 0 && mList.get(i).getJingdu() > 0) {
                ll = new LatLng(mList.get(i).getWeidu(), mList.get(i).getJingdu());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(getBusBitmapDescriptor(LineLocusByMapActivity.this, mList.get(i).getBusType()));
                markerOptions.position(ll);
                markerOptionsList.add(markerOptions);
            }
        }
        mMap.addMarkers(markerOptionsList, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Ends the location request started in onCreate.
        LocationManager.getInstance().stopLocation();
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

    /**
     * 取线路名中第一个数字到最后一个数字之间的部分；没有数字时两端都取 0
     */
    private static String getBusLineName(String str) {
        // Worked examples: "K12路" gives i = 1 and j = 2, so "12" is returned. "12路34" keeps
        // everything between its outer digits, giving "12路34". A name with no digits, such as
        // "快线", gives substring(0, 1), its first character.
        int i = 0;
        while (i < str.length()) {
            if (Character.isDigit(str.charAt(i))) {
                break;
            }
            i++;
        }
        if (i >= str.length()) {
            i = 0;
        }
        // The input must not be empty: for "" both i and j end at 0 and substring(0, 1) throws
        // StringIndexOutOfBoundsException; the caller only rules out null.
        int j = str.length() - 1;
        while (j >= 0) {
            if (Character.isDigit(str.charAt(j))) {
                break;
            }
            j--;
        }
        if (j < 0) {
            j = 0;
        }
        return str.substring(i, j + 1);
    }

    /**
     * name is the city that scopes the search, while the query text is the digit span of the line
     * name, so "K12路" is searched as "12".
     */
    private void amapSearchBusLine(String name) {
        if (busLine == null || busLine.getLineName() == null) {
            return;
        }
        busLineSearch = new BusLineSearch(this, new BusLineQuery(getBusLineName(busLine.getLineName()), BusLineQuery.SearchType.BY_LINE_NAME, name));
        busLineSearch.setOnBusLineSearchListener(new BusLineSearch.OnBusLineSearchListener() {
            @Override
            public void onBusLineSearched(BusLineResult busLineReuslt, int rCode) {

                if (busLineReuslt != null && busLineReuslt.getBusLines() != null && busLineReuslt.getBusLines().size() > 0) {
                    List<BusLineItem> busLineItemList = busLineReuslt.getBusLines();
                    BusLineItem busLineItem = null;
                    // Takes the first result whose origin equals the passed line's start stop or
                    // whose terminal equals its end stop; a match on either end alone is enough.
                    for (BusLineItem busLineItem1 : busLineItemList) {
                        if ((busLine.getStartStopName().equals(busLineItem1.getOriginatingStation())) || busLine.getEndStopName().equals(busLineItem1.getTerminalStation())) {
                            busLineItem = busLineItem1;
                            BusLineOverlay busLineOverlay = new BusLineOverlay(LineLocusByMapActivity.this, mMapView.getMap(), busLineItem1);
                            busLineOverlay.removeFromMap();
                            busLineOverlay.addToMap();
                            // zoomToSpan fits the camera to the drawn route, replacing the zoom-16
                            // starting view.
                            busLineOverlay.zoomToSpan();
                            // Live buses are requested only for a matched route, because getData
                            // uses the id of the passed line.
                            getData();
                            break;
                        }
                    }
                    // With no match the first search result is drawn instead, and no live data is
                    // requested.
                    if (busLineItem == null) {
                        BusLineItem busLineItem1 = busLineReuslt.getBusLines().get(0);
                        BusLineOverlay busLineOverlay = new BusLineOverlay(LineLocusByMapActivity.this, mMapView.getMap(), busLineItem1);
                        busLineOverlay.removeFromMap();
                        busLineOverlay.addToMap();
                        busLineOverlay.zoomToSpan();
                    }
                } else {
                    // Reached for a null or empty result whatever rCode is.
                    ToastUtils.show("高德暂无该条公交线路数据");
                }
            }
        });
        busLineSearch.searchBusLineAsyn(); //异步搜索公交线路
    }


    @Override
    public void onLocationComplete(LocationInfo locationInfo) {
        LatLng ll = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
        Marker marker = mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).title(locationInfo.getStreet()).icon(BitmapDescriptorFactory.fromResource(R.drawable.current_loc)));
        marker.setPosition(ll);
        marker.setZIndex(1.0f);
        SharePrefUtils.setLocCityCode(this, locationInfo.getCityCode());
    }
}
