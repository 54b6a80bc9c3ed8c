/*
 * Response holder for a page of orders, as delivered by AllOrderContract.Model.getOrderList: an
 * int total count plus a list of OrderListBean entries. Each entry carries String fields for the
 * line, schedule, stops, times, dates and states of one order. One derived flag,
 * asCheckTicketState, turns the ticket check state text into a boolean.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import android.text.TextUtils;

import java.util.List;

public class AllOrderBean {

    /**
     * totalSize is a primitive int, so when it is never set it reads as 0 rather than null, and
     * this field alone cannot tell an empty result from an unset one.
     */
    private int totalSize;
    /**
     * orderList stays null until set, so code checking for an empty result should test for null as
     * well as size 0.
     */
    private List<OrderListBean> orderList;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns the stored list reference, so adding or removing entries through it changes this
     * bean.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Static nested class, so entries can be created and filled without an AllOrderBean instance.
     */
    public static class OrderListBean {

        /**
         * All fields below are plain Strings held exactly as set, including travelCount and the
         * time and date fields; none is parsed or validated here.
         */
        private String advanceSale;
        /**
         * checkTicketState is the only field with derived logic: asCheckTicketState reads it.
         */
        private String checkTicketState;
        private String downSiteName;
        private String downSiteTime;
        private String endSiteName;
        private String lineName;
        private String orderBusinessType;
        private String orderDetailId;
        private String orderId;
        private String orderTime;
        private String rideDate;
        private String scheduleName;
        private String scheduleType;
        private String startSiteName;
        private String state;
        /**
         * travelCount is text, so a value like "2" needs parsing before arithmetic.
         */
        private String travelCount;
        private String upSiteName;
        private String upSiteTime;

        public String getAdvanceSale() {
            return advanceSale;
        }

        public void setAdvanceSale(String advanceSale) {
            this.advanceSale = advanceSale;
        }

        public String getDownSiteTime() {
            return downSiteTime;
        }

        public void setDownSiteTime(String downSiteTime) {
            this.downSiteTime = downSiteTime;
        }

        public String getTravelCount() {
            return travelCount;
        }

        public void setTravelCount(String travelCount) {
            this.travelCount = travelCount;
        }

        /**
         * Returns the raw text; asCheckTicketState gives the boolean that tests it against "1".
         */
        public String getCheckTicketState() {
            return checkTicketState;
        }

        public void setCheckTicketState(String checkTicketState) {
            this.checkTicketState = checkTicketState;
        }

        public String getDownSiteName() {
            return downSiteName;
        }

        public void setDownSiteName(String downSiteName) {
            this.downSiteName = downSiteName;
        }

        public String getEndSiteName() {
            return endSiteName;
        }

        public void setEndSiteName(String endSiteName) {
            this.endSiteName = endSiteName;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getOrderBusinessType() {
            return orderBusinessType;
        }

        public void setOrderBusinessType(String orderBusinessType) {
            this.orderBusinessType = orderBusinessType;
        }

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public void setOrderDetailId(String orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getRideDate() {
            return rideDate;
        }

        public void setRideDate(String rideDate) {
            this.rideDate = rideDate;
        }

        public String getScheduleName() {
            return scheduleName;
        }

        public void setScheduleName(String scheduleName) {
            this.scheduleName = scheduleName;
        }

        public String getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public String getStartSiteName() {
            return startSiteName;
        }

        public void setStartSiteName(String startSiteName) {
            this.startSiteName = startSiteName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUpSiteName() {
            return upSiteName;
        }

        public void setUpSiteName(String upSiteName) {
            this.upSiteName = upSiteName;
        }

        public String getUpSiteTime() {
            return upSiteTime;
        }

        public void setUpSiteTime(String upSiteTime) {
            this.upSiteTime = upSiteTime;
        }

        /**
         * Returns true only when checkTicketState is exactly "1". TextUtils.equals tolerates null,
         * so null gives false instead of throwing, and near matches such as "01", " 1" or "true"
         * also give false.
         */
        public boolean asCheckTicketState() {
            return TextUtils.equals(checkTicketState, "1");
        }
    }
}
