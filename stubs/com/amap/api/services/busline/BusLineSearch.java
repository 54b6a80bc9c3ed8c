// Stands in for AMap's com.amap.api.services.busline.BusLineSearch (search SDK), answering from the
// stand-in's data file, each direction of a line one item. By name: lines whose number is the query
// ("16" or "16路") first, then lines whose name holds it; by id: the line id. A city other than the
// data's city finds nothing.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setQuery(BusLineQuery query) { this.query = query; }
    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) { this.listener = listener; }

    public void searchBusLineAsyn() {
        final BusLineQuery q = query;
        ServiceData.deliver(() -> {
            if (listener == null) return;
            if (q == null || q.getQueryString().trim().isEmpty()) {
                listener.onBusLineSearched(null, ServiceData.INVALID_PARAMETER);
                return;
            }
            listener.onBusLineSearched(search(q), ServiceData.OK);
        });
    }

    private static BusLineResult search(BusLineQuery q) {
        List<ServiceData.Line> exact = new ArrayList<>(), partial = new ArrayList<>();
        String s = q.getQueryString().trim();
        if (ServiceData.isCity(q.getCity())) {
            for (ServiceData.Line line : ServiceData.lines()) {
                String number = line.name.substring(0, line.name.indexOf('('));
                if (q.getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {
                    if (line.id.equals(s)) exact.add(line);
                } else if (number.equals(s) || number.equals(s + "路")) {
                    exact.add(line);
                } else if (line.name.contains(s)) {
                    partial.add(line);
                }
            }
        }
        exact.addAll(partial);
        int size = Math.max(1, q.getPageSize()), from = (Math.max(1, q.getPageNumber()) - 1) * size;
        List<BusLineItem> page = new ArrayList<>();
        for (int i = from; i < Math.min(exact.size(), from + size); i++) page.add(ServiceData.fill(new BusLineItem(), exact.get(i)));
        return new BusLineResult(q, page, (exact.size() + size - 1) / size);
    }
}
