/*
 * Serializable response model for a per-month bus line query, marked deprecated. It holds a server
 * time string and morning and evening lists of SearchMonthBean records, with no presell list.
 * SearchMonthBean has the same eighteen String fields as SearchBusLineResponse.SearchBusLine but
 * is a separate type, so one cannot be assigned to the other and converting between them means
 * copying field by field. All accessors are plain getters and setters without checks.
 */
package com.fenvolin.custombuscommon.api.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按月查询的类（废弃）
 */

@Deprecated
public class SearchBusMonthLineRespose implements Serializable {

    /**
     * Raw server time string; nothing here parses it.
     */
    private String serverTime;
    /**
     * Null until set, which is different from an empty list, so callers must check for both.
     */
    private List<SearchMonthBean> morningClass;
    /**
     * Filled independently of morningClass; either list may be set while the other stays null.
     */
    private List<SearchMonthBean> eveningClass;


    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public List<SearchMonthBean> getEveningClass() {
        return eveningClass;
    }

    public void setEveningClass(List<SearchMonthBean> eveningClass) {
        this.eveningClass = eveningClass;
    }


    public List<SearchMonthBean> getMorningClass() {
        return morningClass;
    }

    public void setMorningClass(List<SearchMonthBean> morningClass) {
        this.morningClass = morningClass;
    }

    /**
     * Plain data holder: each getter returns the stored value unchanged and each setter overwrites
     * it without checks, so null is accepted everywhere.
     */
    public static class SearchMonthBean implements Serializable{
        private String className;
        private String classType;
        private String discountPrice;
        private String downSiteId;
        private String downSiteName;
        private String downSiteTime;
        private String endSiteName;
        private String lineName;
        private String mileageCount;
        /**
         * No date format is enforced for this field here.
         */
        private String month;
        private String noticeContent;
        /**
         * Price and discountPrice are Strings, so arithmetic needs parsing and a plan for null or
         * malformed text.
         */
        private String price;
        /**
         * Used together with upSiteId and downSiteId, the same trio of field names that
         * SimpleLineParams carries.
         */
        private String scheduleId;
        private String startSiteName;
        private String upSiteId;
        private String upSiteName;
        private String upSiteTime;
        private String classNature;

        public String getClassNature() {
            return classNature;
        }

        public void setClassNature(String classNature) {
            this.classNature = classNature;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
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

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getDownSiteId() {
            return downSiteId;
        }

        public void setDownSiteId(String downSiteId) {
            this.downSiteId = downSiteId;
        }

        public String getDownSiteName() {
            return downSiteName;
        }

        public void setDownSiteName(String downSiteName) {
            this.downSiteName = downSiteName;
        }

        public String getDownSiteTime() {
            return downSiteTime;
        }

        public void setDownSiteTime(String downSiteTime) {
            this.downSiteTime = downSiteTime;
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

        public String getMileageCount() {
            return mileageCount;
        }

        public void setMileageCount(String mileageCount) {
            this.mileageCount = mileageCount;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getStartSiteName() {
            return startSiteName;
        }

        public void setStartSiteName(String startSiteName) {
            this.startSiteName = startSiteName;
        }

        public String getUpSiteId() {
            return upSiteId;
        }

        public void setUpSiteId(String upSiteId) {
            this.upSiteId = upSiteId;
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
    }
}
