// Stands in for AMap's com.amap.api.services.busline.BusLineQuery (search SDK).
package com.amap.api.services.busline;

public class BusLineQuery {
    public enum SearchType { BY_LINE_NAME }

    final String queryString, city;

    /**
     * Category ignored here; AMap stores it.
     */
    public BusLineQuery(String query, SearchType category, String city) {
        this.queryString = query == null ? "" : query;
        this.city = city;
    }
}
