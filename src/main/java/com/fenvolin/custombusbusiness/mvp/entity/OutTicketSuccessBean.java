/*
 * Read-only result with one order's details, a list of frequent lines reusing
 * HomeDataResponse.FrequentLineBean, and a content string. Without setters, only deserialization
 * or reflection fills it.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import java.util.List;

public class OutTicketSuccessBean {
    private OrderInfoBean orderInfo;
    /**
     * Returned as stored, not copied; null when absent, so callers test before iterating.
     */
    private List<HomeDataResponse.FrequentLineBean> frequentLine;
    private String content;
    public OrderInfoBean getOrderInfo() { return orderInfo; }
    public List<HomeDataResponse.FrequentLineBean> getFrequentLine() { return frequentLine; }
    public String getContent() { return content; }

    /**
     * Order details: nature, type, class and line names, boarding and alighting stops with their
     * ids and times, price, schedule id, order id, time and date. All are strings read through
     * getters only; none is parsed or checked here.
     */
    public static class OrderInfoBean {
        private String classNature;
        private String orderId;
        private String orderTime;
        private String classType;
        private String className;
        private String lineName;
        private String upSiteTime;
        private String downSiteTime;
        private String upSiteName;
        private String downSiteName;
        private String price;
        private String scheduleId;
        private String upSiteId;
        private String downSiteId;
        private String orderDate;
        public String getClassNature() { return classNature; }
        public String getOrderId() { return orderId; }
        public String getOrderTime() { return orderTime; }
        public String getClassType() { return classType; }
        public String getClassName() { return className; }
        public String getLineName() { return lineName; }
        public String getUpSiteTime() { return upSiteTime; }
        public String getDownSiteTime() { return downSiteTime; }
        public String getUpSiteName() { return upSiteName; }
        public String getDownSiteName() { return downSiteName; }
        public String getPrice() { return price; }
        public String getScheduleId() { return scheduleId; }
        public String getUpSiteId() { return upSiteId; }
        public String getDownSiteId() { return downSiteId; }
        public String getOrderDate() { return orderDate; }
    }
}
