/*
 * Models one paged result: a PageBean with four int counters and a list of ListBean coupon
 * entries, each a plain holder filled field by field. Nothing links the two parts, so the list
 * size is not checked against pageSize or total, and either part is null until its setter is
 * called. ListBean adds one helper that tests its alwaysUseFlag text.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import android.text.TextUtils;

import java.util.List;

public class CouponDateBean {

    /**
     * Stays null when never set, so callers need a null check before reading the counters.
     */
    private PageBean page;
    private List<ListBean> list;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Stores total, pages, pageNum and pageSize exactly as set; nothing derives pages from total
     * and pageSize, so for total 45 and pageSize 10 the pages field holds whatever was supplied,
     * not a computed 5.
     */
    public static class PageBean {

        private int total;
        private int pages;
        private int pageNum;
        private int pageSize;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * One entry of the list; faceValue is a double and couponCount an int, both 0 when never set,
     * while every other field is a String that stays null.
     */
    public static class ListBean {

        // 直接使用
        private static final String ALWAYS_USE_FLAG = "1";

        /**
         * Public codes "1" and "2"; NOT_USED holds the same text as ALWAYS_USE_FLAG, so a raw "1"
         * alone does not tell which meaning applies until it is matched against a specific field.
         */
        public static final String NOT_USED = "1";
        public static final String USED = "2";
        private String couponName;
        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        private int couponCount;
        private String logoIconAddr;
        private String alwaysUseFlag;
        private String advertIconAddr;
        /**
         * Kept as a double, so a face value can carry a fraction, unlike the int amounts in
         * CouponBean.
         */
        private double faceValue;
        private String groupCouponId;
        private String overdueTime;
        private String effectiveTime;
        private String iconAddr;
        private String jumpUrl;
        private String couponKind;
        private String templateName;

        public boolean asAlwaysUseFlag() {
            // True only when alwaysUseFlag is exactly "1"; TextUtils.equals treats a null field as
            // unequal and does not throw.
            return TextUtils.equals(alwaysUseFlag,ALWAYS_USE_FLAG);
        }

        public String getAdvertIconAddr() {
            return advertIconAddr;
        }

        public void setAdvertIconAddr(String advertIconAddr) {
            this.advertIconAddr = advertIconAddr;
        }

        public String getAlwaysUseFlag() {
            return alwaysUseFlag;
        }

        public void setAlwaysUseFlag(String alwaysUseFlag) {
            this.alwaysUseFlag = alwaysUseFlag;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public String getCouponKind() {
            return couponKind;
        }

        public void setCouponKind(String couponKind) {
            this.couponKind = couponKind;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public double getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(double faceValue) {
            this.faceValue = faceValue;
        }

        public String getGroupCouponId() {
            return groupCouponId;
        }

        public void setGroupCouponId(String groupCouponId) {
            this.groupCouponId = groupCouponId;
        }

        public String getIconAddr() {
            return iconAddr;
        }

        public void setIconAddr(String iconAddr) {
            this.iconAddr = iconAddr;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getLogoIconAddr() {
            return logoIconAddr;
        }

        public void setLogoIconAddr(String logoIconAddr) {
            this.logoIconAddr = logoIconAddr;
        }

        public String getOverdueTime() {
            return overdueTime;
        }

        public void setOverdueTime(String overdueTime) {
            this.overdueTime = overdueTime;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }
    }
}
