/*
 * Read-only page of orders, a list wrapper around OrderBean rows.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.util.List;

public class GetOrderResponse {
    /**
     * Returned as stored; it is null if nothing filled it, so callers check before iterating.
     */
    private List<OrderBean> list;
    public List<OrderBean> getList() { return list; }

    /**
     * One order row: price, class and line, boarding and alighting stops and times, class type,
     * order id, time and state. All are strings with getters only, so their format comes from the
     * data that filled them.
     */
    public static class OrderBean {
        private String price;
        private String className;
        private String lineName;
        private String upSiteTime;
        private String downSiteTime;
        private String upSiteName;
        private String downSiteName;
        private String classType;
        private String orderId;
        private String orderTime;
        private String orderState;
        public String getPrice() { return price; }
        public String getClassName() { return className; }
        public String getLineName() { return lineName; }
        public String getUpSiteTime() { return upSiteTime; }
        public String getDownSiteTime() { return downSiteTime; }
        public String getUpSiteName() { return upSiteName; }
        public String getDownSiteName() { return downSiteName; }
        public String getClassType() { return classType; }
        public String getOrderId() { return orderId; }
        public String getOrderTime() { return orderTime; }
        public String getOrderState() { return orderState; }
    }
}
