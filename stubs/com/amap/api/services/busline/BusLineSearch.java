// Stands in for AMap's com.amap.api.services.busline.BusLineSearch (search SDK), answering from the
// stand-in's data file, each direction of a line one item: lines whose number is the query ("16" or
// "16路") first, then lines whose name holds it; at most 20. A city other than the data's city finds
// nothing.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) { this.listener = listener; }

    public void searchBusLineAsyn() {
        final BusLineQuery q = query;
        ServiceData.deliver(() -> {
            if (listener == null) return;
            if (q == null || q.queryString.trim().isEmpty()) {
                listener.onBusLineSearched(null, ServiceData.INVALID_PARAMETER);
                return;
            }
            listener.onBusLineSearched(search(q), ServiceData.OK);
        });
    }

    private static BusLineResult search(BusLineQuery q) {
        List<ServiceData.Line> exact = new ArrayList<>(), partial = new ArrayList<>();
        String s = q.queryString.trim();
        if (ServiceData.isCity(q.city)) {
            for (ServiceData.Line line : ServiceData.lines()) {
                String number = line.name.substring(0, line.name.indexOf('('));
                if (number.equals(s) || number.equals(s + "路")) exact.add(line);
                else if (line.name.contains(s)) partial.add(line);
            }
        }
        exact.addAll(partial);
        List<BusLineItem> items = new ArrayList<>();
        for (int i = 0; i < Math.min(20, exact.size()); i++) items.add(ServiceData.fill(new BusLineItem(), exact.get(i)));
        return new BusLineResult(items);
    }
}
