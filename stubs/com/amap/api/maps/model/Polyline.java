// Stands in for AMap's com.amap.api.maps.model.Polyline (3D map SDK): a line kept by the map stand-in.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    /** The map that holds the line (the AMap stand-in). */
    public interface Host {
        void remove(Polyline polyline);
    }

    private final Host host;
    private final PolylineOptions options;

    public Polyline(PolylineOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public List<LatLng> getPoints() { return options.points; }

    public void remove() {
        host.remove(this);
    }
}
