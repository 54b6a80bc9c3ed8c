/*
 * Draws one DrivePath. addToMap builds a polyline from the start point through every step's points
 * to the end point and places markers, removeFromMap takes them all off, and zoomToSpan moves the
 * camera to fit the path. The overlay keeps the added polyline and markers so removal can find
 * them.
 */
package com.fenvolin.custombusbusiness.mvp.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.fenvolin.custombusbusiness.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route on the map: the path as a line, start and end markers, the pass points as nodes,
 * framed by zoomToSpan. isColorfulline asks for traffic colours, which this route data does not
 * carry, so the line keeps one colour.
 */
public class DrivingRouteOverlay {
    private final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;
    /**
     * Every marker added: start and end first, then pass points; removeFromMap empties it.
     */
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    /**
     * Start and end are converted here, so a null one throws NullPointerException at construction;
     * step points are read from path each time the route is drawn or framed.
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * Read only in addToMap, so it must be set before that call to take effect.
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    /**
     * Each call adds a new line and new markers, but polyline keeps only the newest line, so call
     * removeFromMap between adds. With three pass points and icons on, five markers result.
     */
    public void addToMap() {
        PolylineOptions line = new PolylineOptions().color(Color.parseColor("#537edc")).width(18);
        line.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                line.add(toLatLng(point));
            }
        }
        polyline = mAMap.addPolyline(line.add(endPoint));
        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).icon(AMapUtil.getStartBitmapDescriptor())));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).icon(AMapUtil.getEndBitmapDescriptor())));
        if (nodeIconVisible && throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point)).icon(AMapUtil.getPassUpBitmapDescriptor())));
            }
        }
    }

    /**
     * Calling it twice, or before addToMap, does nothing, since the list is empty and polyline is
     * null.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * Frames start, end and all step points with 50 pixels of padding; pass points are not
     * included, so a pass marker off the path can fall outside the frame.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(startPoint).include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
