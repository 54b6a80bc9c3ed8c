/*
 * Puts one marker per station of an AMap BusLineItem on the map, takes those markers off again,
 * and fits the camera to the stations. addToMap creates markers in station order and records each
 * in mMarkers. removeFromMap removes exactly the recorded markers, so calling addToMap twice
 * leaves two sets, and both go on the next removal. zoomToSpan works from the station list, not
 * the markers, so it can run before addToMap.
 */
package com.fenvolin.busride.busline.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.fenvolin.busride.busline.R;

import java.util.ArrayList;
import java.util.List;

/** Draws the stations of a bus line on the map. */
public class BusLineOverlay {
    private final AMap mAMap;
    private final BusLineItem mBusLine;
    /**
     * Only markers this overlay created are listed here, and removeFromMap touches no others on
     * the map.
     */
    private final List<Marker> mMarkers = new ArrayList<>();

    public BusLineOverlay(Context context, AMap amap, BusLineItem busLine) {
        mAMap = amap;
        mBusLine = busLine;
    }

    public void addToMap() {
        for (BusStationItem station : mBusLine.getBusStations()) {
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(station.getLatLonPoint().getLatitude(), station.getLatLonPoint().getLongitude()))
                    .title(station.getBusStationName())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_stop_normal));
            mMarkers.add(mAMap.addMarker(options));
        }
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        // Clearing after removal means a later addToMap starts from an empty list and a second
        // removeFromMap has nothing left to remove.
        mMarkers.clear();
    }

    public void zoomToSpan() {
        List<BusStationItem> stations = mBusLine.getBusStations();
        // With no stations there is nothing to bound, so the camera stays where it is.
        if (stations == null || stations.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (BusStationItem station : stations) {
            builder.include(new LatLng(station.getLatLonPoint().getLatitude(), station.getLatLonPoint().getLongitude()));
        }
        // Padding 0 fits the box around all stations exactly to the view edges. For example, with
        // two stations they sit at opposite corners of the visible area.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
    }
}
