/*
 * Bus screen helpers: opening a line's detail screen with one stop preselected, and picking the
 * stop closest to a location by the great-circle distance from Tools.getDistance.
 */
package com.fenvolin.busride.busline.utils;

import android.content.Context;
import android.content.Intent;

import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.busride.busline.ui.BusLineDetailNewActivity;
import com.fenvolin.common.entity.LocationInfo;

import java.util.List;

public class BusUtil {

    /** Opens the live detail of a line with the given stop chosen. */
    public static void startLineDetail(Context context, String lineId, String stopName) {
        Intent intent = new Intent(context, BusLineDetailNewActivity.class);
        intent.putExtra(BusLineDetailNewActivity.LINE_ID, lineId);
        intent.putExtra(BusLineDetailNewActivity.SELECT_STATION_NAME, stopName);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs the new-task flag, or the platform throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The stop nearest to the location, or null without a location or stops. */
    public static BusStop getNearbyStop(LocationInfo location, List<BusStop> stops) {
        if (location == null || stops == null) {
            return null;
        }
        BusStop nearest = null;
        // Starts at the largest double so the first stop always becomes the nearest. An empty list
        // leaves the result null.
        double min = Double.MAX_VALUE;
        for (BusStop stop : stops) {
            // Tools.getDistance takes longitude before latitude, so this argument order matters.
            double distance = Tools.getDistance(location.getLongitude(), location.getLatitude(),
                    stop.getLongitude(), stop.getLatitude());
            // Strict less-than keeps the first of several equally near stops.
            if (distance < min) {
                min = distance;
                nearest = stop;
            }
        }
        return nearest;
    }
}
