// Stands in for AMap's com.amap.api.maps.model.MarkerOptions (3D map SDK): what a new marker shows.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    /**
     * No setters for snippet or zIndex here; AMap's MarkerOptions has snippet() and zIndex().
     */
    String title, snippet;
    float anchorU = 0.5f, anchorV = 1f;
    boolean infoWindowEnable = true;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        return this;
    }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
}
