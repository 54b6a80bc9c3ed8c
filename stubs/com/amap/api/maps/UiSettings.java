// Stands in for AMap's com.amap.api.maps.UiSettings (3D map SDK): which controls the map shows.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true, myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
