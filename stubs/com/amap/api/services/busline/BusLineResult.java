// Stands in for AMap's com.amap.api.services.busline.BusLineResult (search SDK).
package com.amap.api.services.busline;

import java.util.List;

public final class BusLineResult {
    private final List<BusLineItem> busLines;

    BusLineResult(List<BusLineItem> busLines) {
        this.busLines = busLines;
    }

    public List<BusLineItem> getBusLines() { return busLines; }
}
