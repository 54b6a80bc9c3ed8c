// Stands in for AMap's com.amap.api.maps.utils.overlay.SmoothMoveMarker (3D map SDK): a marker that
// travels along points. The map is a renderer, so the marker sits on the first point and, once
// started, is at the last point when the total duration (seconds) has passed.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private final Runnable arrive = () -> {
        Marker m = getMarker();
        if (m != null && !points.isEmpty()) m.setPosition(points.get(points.size() - 1));
    };
    private BitmapDescriptor descriptor;
    private Marker marker;
    private int totalDuration = 10;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void setPoints(List<LatLng> points) {
        handler.removeCallbacks(arrive);
        this.points.clear();
        this.points.addAll(points);
        if (points.isEmpty()) return;
        if (marker == null) marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
        else marker.setPosition(points.get(0));
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void startSmoothMove() {
        handler.removeCallbacks(arrive);
        handler.postDelayed(arrive, totalDuration * 1000L);
    }

    public Marker getMarker() {
        return marker;
    }
}
