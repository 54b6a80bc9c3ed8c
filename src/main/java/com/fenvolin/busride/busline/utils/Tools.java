/*
 * Screen and geometry helpers: the system status bar height in pixels, and the distance in metres
 * between two coordinates on a sphere.
 */
package com.fenvolin.busride.busline.utils;

import android.content.Context;

public class Tools {

    /**
     * Equatorial radius in metres, used as the sphere's radius.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name. An id of 0 means the resource was
        // not found, and then 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Great-circle distance in metres; longitude comes before latitude. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine form, where a and b are the latitude and longitude differences in radians. s
        // is the central angle, so two identical points give 0.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
