// Stands in for AMap's com.amap.api.services.geocoder.GeocodeSearch (search SDK), answering reverse
// geocodes from the stand-in's data file: district, street and number of the nearest place, and the
// places within the query's radius, nearest first. A point more than 50 km from every place gets an
// empty address.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        ServiceData.deliver(() -> {
            if (listener == null) return;
            if (query == null || query.point == null) {
                listener.onRegeocodeSearched(null, ServiceData.INVALID_PARAMETER);
                return;
            }
            listener.onRegeocodeSearched(new RegeocodeResult(address(query)), ServiceData.OK);
        });
    }

    private static RegeocodeAddress address(RegeocodeQuery q) {
        final double lat = q.point.getLatitude(), lng = q.point.getLongitude();
        RegeocodeAddress a = new RegeocodeAddress();
        ServiceData.Place nearest = ServiceData.nearest(lat, lng);
        if (nearest == null) return a;
        a.district = nearest.district;
        a.adCode = nearest.adcode;
        a.streetNumber = new StreetNumber(nearest.street, nearest.number);
        List<ServiceData.Place> near = new ArrayList<>();
        for (ServiceData.Place p : ServiceData.places()) {
            if (ServiceData.distance(lat, lng, p.lat, p.lng) <= q.radius) near.add(p);
        }
        Collections.sort(near, Comparator.comparingDouble(p -> ServiceData.distance(lat, lng, p.lat, p.lng)));
        for (ServiceData.Place p : near) a.pois.add(new PoiItem(p.id, p.point(), p.name, p.address));
        return a;
    }
}
