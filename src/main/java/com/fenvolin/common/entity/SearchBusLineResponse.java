/*
 * Holds the result of a bus line search: matching schedules split into three lists (presell,
 * morning and evening) plus the server time as a string. Each entry is a SearchBusLine, a
 * serializable bean of string fields that are only stored and returned, with no parsing or checks.
 * Any list or field stays null until its setter is called.
 */
package com.fenvolin.common.entity;

import java.io.Serializable;
import java.util.List;

public class SearchBusLineResponse implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -3850640255943607476L;

    private List<SearchBusLine> presellClass;
    /**
     * Kept as the raw string received; nothing here parses it or compares it with the device
     * clock.
     */
    private String serverTime;

    /**
     * Morning and evening entries share the SearchBusLine type with presellClass; this class does
     * not keep the lists apart or stop one schedule from appearing in more than one of them.
     */
    private List<SearchBusLine> morningClass;
    private List<SearchBusLine> eveningClass;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are seen by this
     * object too.
     */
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

    public List<SearchBusLine> getMorningClass() {
        return morningClass;
    }

    public void setMorningClass(List<SearchBusLine> morningClass) {
        this.morningClass = morningClass;
    }

    public List<SearchBusLine> getEveningClass() {
        return eveningClass;
    }

    public void setEveningClass(List<SearchBusLine> eveningClass) {
        this.eveningClass = eveningClass;
    }

    /**
     * One schedule in a search result. Every value here is a string, including price, mileage and
     * times, so callers must parse them before doing arithmetic or sorting.
     */
    public static class SearchBusLine implements Serializable {
        /**
         * Separate serialization id, because each serializable class, nested or not, is versioned
         * on its own.
         */
        private static final long serialVersionUID = 4090929735640513525L;

        /**
         * 班线id
         */
        private String scheduleId;
        private String className;/**班线名称*/
        private String lineName; /**线路*/
        private String mileageCount; /**里程*/
        private String price; /**价格*/
        /**
         * These site ids match the upSiteId and downSiteId that SimpleLineParams carries along
         * with scheduleId.
         */
        private String upSiteId; /**上车地id*/
        private String upSiteName; /**上车地名称*/
        private String downSiteId;/**下车地id*/
        private String downSiteName;/**下车地名称*/

        private String startSiteName;/**起点站*/
        private String endSiteName; /**终点站*/

        private String upSiteTime;/**上车地时间*/
        private String downSiteTime;/**下车地时间*/

        /**
         * Stored as a raw string; no allowed values are defined or checked here.
         */
        private String classNature;/**班线性质*/

        private String classType;/**班线类型*/

        /**
         * 折扣后价格，原价price
         */
        private String discountPrice;

        /**
         * 提示内容
         */
        private String noticeContent;

        /**
         * No format is given or checked; it is held like any other string field.
         */
        private String month;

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

        /**
         * Stored independently of price; nothing here derives one from the other, so the sender
         * must set both.
         */
        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        /**
         * Returns the same value that SimpleLineParams expects in its scheduleId.
         */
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
