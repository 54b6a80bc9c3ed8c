// Stands in for AMap's com.amap.api.maps.model.BitmapDescriptor (3D map SDK): a marker image.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource this image was made from (stand-in accessor, lets a test tell icons apart). */
    public int getResourceId() {
        return resourceId;
    }
}
