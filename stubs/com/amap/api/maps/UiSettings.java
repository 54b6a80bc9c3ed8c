// Stands in for AMap's com.amap.api.maps.UiSettings (3D map SDK): which controls the map shows (none are drawn).
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true, myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
