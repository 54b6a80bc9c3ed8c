// Stands in for AMap's com.amap.api.services.route.DistanceSearch (search SDK): the great-circle
// distance from each origin to the destination. The stand-in has no road network, so the driving
// type (1) measures the same straight line.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers through ServiceData.deliver from local great-circle distances rather than a network
 * request to AMap.
 */
public class DistanceSearch {
    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;

        public void setOrigins(List<LatLonPoint> origins) { this.origins = origins; }
        public void setDestination(LatLonPoint destination) { this.destination = destination; }
        /**
         * The type is dropped here, unlike AMap's query, which keeps it.
         */
        public void setType(int type) { }
    }

    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(final DistanceQuery query) {
        ServiceData.deliver(() -> {
            if (listener == null) return;
            if (query == null || query.destination == null || query.origins == null || query.origins.isEmpty()) {
                listener.onDistanceSearched(null, ServiceData.INVALID_PARAMETER);
                return;
            }
            List<DistanceItem> items = new ArrayList<>();
            for (LatLonPoint origin : query.origins) items.add(new DistanceItem((float) ServiceData.distance(origin, query.destination)));
            listener.onDistanceSearched(new DistanceResult(items), ServiceData.OK);
        });
    }
}
