/*
 * Read-only list of journey rows, each carrying line, class, order, ride date, schedule, stop ids
 * and names, boarding time and a ticket-check state, which is the only value that can change in
 * place.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.util.List;

public class TodayJourneyBean {
    private List<ListBean> list;
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String lineNo;
        private String lineName;
        private String classType;
        private String orderBusinessType;
        private String orderId;
        private String rideDate;
        private String scheduleId;
        private String upSiteId;
        private String downSiteId;
        private String orderDetailId;
        private String lineId;
        private String upSiteName;
        private String downSiteName;
        private String upSiteTime;
        private String checkTicketState;
        /**
         * True only for the exact string "1"; null, "0" or " 1" all give false, so setting any
         * other value through setCheckTicketState makes it false.
         */
        public boolean asCheckTicket() { return "1".equals(checkTicketState); }
        public String getLineNo() { return lineNo; }
        public String getLineName() { return lineName; }
        public String getClassType() { return classType; }
        public String getOrderBusinessType() { return orderBusinessType; }
        public String getOrderId() { return orderId; }
        public String getRideDate() { return rideDate; }
        public String getScheduleId() { return scheduleId; }
        public String getUpSiteId() { return upSiteId; }
        public String getDownSiteId() { return downSiteId; }
        public String getOrderDetailId() { return orderDetailId; }
        public String getLineId() { return lineId; }
        public String getUpSiteName() { return upSiteName; }
        public String getDownSiteName() { return downSiteName; }
        public String getUpSiteTime() { return upSiteTime; }
        public String getCheckTicketState() { return checkTicketState; }
        /**
         * The one setter, so a row's check state can be changed locally without reloading, and
         * asCheckTicket reflects the change at once.
         */
        public void setCheckTicketState(String checkTicketState) { this.checkTicketState = checkTicketState; }
    }
}
