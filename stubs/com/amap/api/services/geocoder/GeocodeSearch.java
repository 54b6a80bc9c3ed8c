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
            if (query == null || query.getPoint() == null) {
                listener.onRegeocodeSearched(null, ServiceData.INVALID_PARAMETER);
                return;
            }
            listener.onRegeocodeSearched(new RegeocodeResult(query, address(query)), ServiceData.OK);
        });
    }

    private static RegeocodeAddress address(RegeocodeQuery q) {
        double lat = q.getPoint().getLatitude(), lng = q.getPoint().getLongitude();
        RegeocodeAddress a = new RegeocodeAddress();
        List<PoiItem> pois = new ArrayList<>();
        ServiceData.Place nearest = ServiceData.nearest(lat, lng);
        if (nearest != null) {
            a.province = ServiceData.province;
            a.city = ServiceData.cityName;
            a.cityCode = ServiceData.cityCode;
            a.district = nearest.district;
            a.adCode = nearest.adcode;
            a.streetNumber = new StreetNumber(nearest.street, nearest.number,
                    (float) ServiceData.distance(lat, lng, nearest.lat, nearest.lng));
            a.formatAddress = a.province + a.city + a.district + nearest.street + nearest.number;
            for (ServiceData.Place p : ServiceData.places()) {
                double d = ServiceData.distance(lat, lng, p.lat, p.lng);
                if (d > q.getRadius()) continue;
                PoiItem item = new PoiItem(p.id, p.point(), p.name, p.address);
                item.setTypeCode(p.type);
                item.setDistance((int) Math.round(d));
                pois.add(item);
            }
            Collections.sort(pois, Comparator.comparingInt(PoiItem::getDistance));
        }
        a.pois = pois;
        return a;
    }
}
