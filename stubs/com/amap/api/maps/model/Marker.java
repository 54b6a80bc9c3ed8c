// Stands in for AMap's com.amap.api.maps.model.Marker (3D map SDK): a point kept by the map stand-in.
package com.amap.api.maps.model;

public class Marker {
    /** The map that holds the marker (the AMap stand-in). */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private Object object;

    /**
     * The setters write through to this MarkerOptions object, so the caller's options change along
     * with the marker.
     */
    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() { return options.position; }
    public void setPosition(LatLng position) { options.position = position; }
    public String getTitle() { return options.title; }
    public void setTitle(String title) { options.title = title; }
    public String getSnippet() { return options.snippet; }
    public void setSnippet(String snippet) { options.snippet = snippet; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public void setIcon(BitmapDescriptor icon) { options.icon = icon; }
    public MarkerOptions getOptions() { return options; }
    public void setZIndex(float zIndex) { options.zIndex = zIndex; }

    public void remove() {
        host.remove(this);
    }

    public void showInfoWindow() {
        if (options.infoWindowEnable) host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }
}
