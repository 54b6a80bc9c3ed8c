/*
 * Serializable response model for a bus line search. It holds a server time string and three lists
 * of trips, presell, morning and evening, each built from the nested SearchBusLine record. Every
 * field is a String or a list with plain getters and setters and no validation, and each stays
 * null unless it is set. Being Serializable lets instances be passed whole in intents or bundles.
 */
package com.fenvolin.custombuscommon.api.entity;

import java.io.Serializable;
import java.util.List;

public class SearchBusLineResponse implements Serializable {

    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String serverTime;

    /**
     * Null until set, which is different from an empty list, so callers must check for both.
     */
    private List<SearchBusLine> presellClass;

    public List<SearchBusLine> getPresellClass() {
        return presellClass;
    }

    public void setPresellClass(List<SearchBusLine> presellClass) {
        this.presellClass = presellClass;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Declared below the first accessors but part of the same response, and null until set like
     * presellClass.
     */
    private List<SearchBusLine> morningClass;
    private List<SearchBusLine> eveningClass;

    public List<SearchBusLine> getMorningClass() {
        return morningClass;
    }

    public void setMorningClass(List<SearchBusLine> morningclass) {
        this.morningClass = morningclass;
    }

    public List<SearchBusLine> getEveningClass() {
        return eveningClass;
    }

    public void setEveningClass(List<SearchBusLine> eveningclass) {
        this.eveningClass = eveningclass;
    }


    /**
     * A single trip: line and terminal station names, boarding and alighting stop ids, names and
     * times, prices, mileage and a notice text. Prices, mileage and times are Strings, so callers
     * must parse them and handle null or malformed values.
     */
    public static class SearchBusLine implements Serializable {

        private String className;//班次名称
        private String classType;//班次类型
        private String price;  //班次价格
        private String mileageCount;     //里程数
        private String upSiteName;//上车点名称
        private String upSiteTime;//上车点时间
        private String noticeContent;//提示内容
        private String downSiteName;//下车点名称
        private String downSiteTime;//下车点时间
        /**
         * Together with upSiteId and downSiteId, this has the same name as a field of
         * SimpleLineParams, so a chosen trip can fill those parameters directly.
         */
        private String scheduleId;//scheduleId
        private String lineName;//线路名称
        private String startSiteName;//起点站名称
        private String endSiteName;//终点站名称
        private String classNature;//班次属性
        /**
         * Held separately from price; nothing in this class decides which of the two is shown.
         */
        private String discountPrice;//班次折扣价
        /**
         * No date format is enforced for this field here.
         */
        private String month;//日历字段
        private String downSiteId;//下车id
        private String upSiteId;//上车id

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getClassNature() {
            return classNature;
        }

        public void setClassNature(String classNature) {
            this.classNature = classNature;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        /**
         * The setter stores the argument as given, including null.
         */
        public void setDiscountPrice(String discountprice) {
            this.discountPrice = discountprice;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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


        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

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
    }

}
