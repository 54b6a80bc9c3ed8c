/*
 * Carries a ticket query result: an int resultCount and a list of TicketBean entries, each holding
 * line, schedule, stop, price and ticket details. Both classes are plain holders whose accessors
 * store and return values unchanged. The count and the list are set independently, so nothing
 * keeps resultCount equal to the list size.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with TicketBean, so a response whose list is a serializable List
 * implementation can be serialized as a whole.
 */
public class GetTicketInfoResponse implements Serializable{

    private int resultCount;
    /**
     * Null until set; callers must check before iterating, since an unset list and an empty list
     * are different states.
     */
    private List<TicketBean> list;

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public List<TicketBean> getList() {
        return list;
    }

    public void setList(List<TicketBean> list) {
        this.list = list;
    }

    /**
     * Each entry implements Serializable itself; without that, serializing a response holding
     * entries would fail with NotSerializableException.
     */
    public static class TicketBean implements Serializable{
        /**
         * 班次类型
         */
        private String classType;
        /**
         * 班次名称
         */
        private String className;
        /**
         * 线路名称
         */
        private String lineName;
        /**
         * 公里数
         */
        private String mileageCount;
        /**
         * 乘车日期
         */
        private String rideDate;
        /**
         * 价格
         */
        private int price;
        /**
         * 电子票类型
         */
        private int ticketType;
        /**
         * 月份
         */
        private String ticketMonth;
        /**
         * 电子票数量
         */
        private int ticketCount;
        /**
         * 车辆车牌基本信息
         */
        private String busNumber;

        /**
         * 始发站名称
         */
        private String startSiteName;
        /**
         * 终点站名称
         */
        private String endSiteName;
        /**
         * 上车站点名称
         */
        private String upSiteName;
        /**
         * 下车站点名称
         */
        private String downSiteName;

        /**
         * 上车站点时间
         */
        private String upSiteTime;
        /**
         * 下车站点时间
         */
        private String downSiteTime;
        /**
         * 上车站id
         */
        private String upSiteId;
        /**
         * 下车站id
         */
        private String downSiteId;
        /**
         * 备注
         */
        private String noticeContent;

        /**
         * Every String accessor returns null for a field never set, while the three int fields
         * return 0.
         */
        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public String getStartSiteName() {
            return startSiteName;
        }

        public void setStartSiteName(String startSiteName) {
            this.startSiteName = startSiteName;
        }

        public String getEndSiteName() {
            return endSiteName;
        }

        public void setEndSiteName(String endSiteName) {
            this.endSiteName = endSiteName;
        }

        public String getUpSiteName() {
            return upSiteName;
        }

        public void setUpSiteName(String upSiteName) {
            this.upSiteName = upSiteName;
        }

        public String getDownSiteName() {
            return downSiteName;
        }

        public void setDownSiteName(String downSiteName) {
            this.downSiteName = downSiteName;
        }

        public String getUpSiteTime() {
            return upSiteTime;
        }

        public void setUpSiteTime(String upSiteTime) {
            this.upSiteTime = upSiteTime;
        }

        public String getDownSiteTime() {
            return downSiteTime;
        }

        public void setDownSiteTime(String downSiteTime) {
            this.downSiteTime = downSiteTime;
        }

        /**
         * Stop ids sit alongside stop names and times, but nothing here checks that an id matches
         * its name.
         */
        public String getUpSiteId() {
            return upSiteId;
        }

        public void setUpSiteId(String upSiteId) {
            this.upSiteId = upSiteId;
        }

        public String getDownSiteId() {
            return downSiteId;
        }

        public void setDownSiteId(String downSiteId) {
            this.downSiteId = downSiteId;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        /**
         * mileageCount is a String here but an int in DailyMonthBean, so moving a value between
         * them needs parsing or formatting.
         */
        public String getMileageCount() {
            return mileageCount;
        }

        public void setMileageCount(String mileageCount) {
            this.mileageCount = mileageCount;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getRideDate() {
            return rideDate;
        }

        public void setRideDate(String rideDate) {
            this.rideDate = rideDate;
        }

        /**
         * No conversion is applied to price; it is stored and returned as the exact int given.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        /**
         * ticketType is an int here but a String in CancelOrderBean; the int codes are not defined
         * in this class, so a comparison must use values defined outside it.
         */
        public int getTicketType() {
            return ticketType;
        }

        public void setTicketType(int ticketType) {
            this.ticketType = ticketType;
        }

        /**
         * ticketMonth is text and is not parsed or linked to rideDate.
         */
        public String getTicketMonth() {
            return ticketMonth;
        }

        public void setTicketMonth(String ticketMonth) {
            this.ticketMonth = ticketMonth;
        }

        /**
         * ticketCount is an int reading 0 when unset, so a zero here may mean either no tickets or
         * a value never set.
         */
        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }


        /**
         * busNumber is stored as the plain text given, with no format check.
         */
        public String getBusNumber() {
            return busNumber;
        }

        public void setBusNumber(String busNumber) {
            this.busNumber = busNumber;
        }
    }
}
