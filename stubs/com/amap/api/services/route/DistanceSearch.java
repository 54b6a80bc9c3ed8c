// Stands in for AMap's com.amap.api.services.route.DistanceSearch (search SDK): the great-circle
// distance from each origin to the destination. The stand-in has no road network, so the driving
// type (1) measures the same straight line, timed at 30 km/h.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {
    public static final int TYPE_DISTANCE = 0, TYPE_DRIVING_DISTANCE = 1;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;
        private int type = TYPE_DRIVING_DISTANCE;

        public List<LatLonPoint> getOrigins() { return origins; }
        public void setOrigins(List<LatLonPoint> origins) { this.origins = origins; }
        public LatLonPoint getDestination() { return destination; }
        public void setDestination(LatLonPoint destination) { this.destination = destination; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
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
            for (int i = 0; i < query.origins.size(); i++) {
                float d = (float) ServiceData.distance(query.origins.get(i), query.destination);
                items.add(new DistanceItem(i + 1, 1, d, query.type == TYPE_DISTANCE ? 0 : d / (30 / 3.6f)));
            }
            listener.onDistanceSearched(new DistanceResult(query, items), ServiceData.OK);
        });
    }
}
