// Stands in for AMap's com.amap.api.services.busline.BusLineQuery (search SDK).
package com.amap.api.services.busline;

public class BusLineQuery {
    public enum SearchType { BY_LINE_ID, BY_LINE_NAME }

    private final String queryString, city;
    private final SearchType category;
    private int pageSize = 20, pageNumber = 1;

    public BusLineQuery(String query, SearchType category, String city) {
        this.queryString = query == null ? "" : query;
        this.category = category;
        this.city = city;
    }

    public String getQueryString() { return queryString; }
    public SearchType getCategory() { return category; }
    public String getCity() { return city; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
}
