/*
 * Holds search results for month-based bus classes, split into morning and evening lists of
 * SearchMonthBean plus a serverTime string. Both the response and its nested bean implement
 * Serializable with fixed serialVersionUID values. A serialized instance therefore still
 * deserializes after fields are reordered, as long as each field keeps its name and type. All
 * values are plain strings or lists with no checks, getters return the stored references, and
 * unset fields stay null.
 */
package com.fenvolin.custombusbusiness.api.entity;

import java.io.Serializable;
import java.util.List;

public class SearchBusMonthLineRespose implements Serializable{
    /**
     * The explicit ID keeps the class's stream identity fixed. Changing it makes earlier
     * serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -576629583261777257L;
    /**
     * Morning and evening results are held apart, so a caller showing both must read each list and
     * handle either one being null or empty.
     */
    private List<SearchMonthBean> morningClass;
    private List<SearchMonthBean> eveningClass;

    /**
     * serverTime is declared below these accessors, which Java allows, and its value is kept as an
     * unparsed string.
     */
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    private String serverTime;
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
     * One class in the results. It shares most fields with HomeDataResponse.FrequentLineBean but
     * adds month, lacks hasBuySchedule, and has only the upSiteId/downSiteId spelling, so the two
     * beans cannot be copied field for field without mapping.
     */
    public static class SearchMonthBean implements Serializable{
        /**
         * Independent of the outer class's ID, because each Serializable class is versioned on its
         * own.
         */
        private static final long serialVersionUID = 8937449622998101413L;

        private String noticeContent;
        private String classNature;
        private String className;
        private String lineName;
        private String classType;
        private String downSiteId;
        private String downSiteName;
        private String endSiteName;
        private String mileageCount;
        /**
         * Present only in this bean, not in the home-page line bean, and its format is not checked
         * here.
         */
        private String month;
        private String price;
        private String scheduleId;
        private String startSiteName;
        private String upSiteId;
        private String upSiteName;
        private String upSiteTime;
        private String downSiteTime;
        /**
         * Kept beside price as a separate string, so neither overrides the other and the caller
         * chooses which one to show.
         */
        private String discountPrice;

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
