/*
 * Read-only booking data for one schedule: the schedule itself, description lines, one entry per
 * date, count-based discount tiers, month discounts and a month-discount display string. Each
 * getter returns the stored object, so lists come back uncopied and are null when absent.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.util.List;

public class UserBookingDateTicketBean {
    private ScheduleBean schedule;
    private List<String> description;
    private List<ListBean> list;
    private List<ManyDiscountBean> manyDiscount;
    private List<MonthDiscountBean> monthDiscount;
    private String showMonthDiscount;
    public ScheduleBean getSchedule() { return schedule; }
    public List<String> getDescription() { return description; }
    public List<ListBean> getList() { return list; }
    public List<ManyDiscountBean> getManyDiscount() { return manyDiscount; }
    public List<MonthDiscountBean> getMonthDiscount() { return monthDiscount; }
    public String getShowMonthDiscount() { return showMonthDiscount; }

    /**
     * Schedule header with three boolean switches, each false when absent, and string fields for
     * month, month-ticket days, price, names, stops, times and discount name.
     */
    public static class ScheduleBean {
        /**
         * These booleans sit apart from the manyDiscount and monthDiscount lists on the outer
         * bean, so nothing here keeps a true flag and a non-empty list in step; callers check
         * both.
         */
        private boolean hasManyDiscount;
        private boolean monthTicket;
        private boolean hasMonthDiscount;
        private String month;
        private String monthTicketDay;
        private String price;
        private String className;
        private String lineName;
        private String classType;
        private String upSiteName;
        private String downSiteName;
        private String upSiteTime;
        private String downSiteTime;
        private String discountName;
        public boolean isHasManyDiscount() { return hasManyDiscount; }
        public boolean isMonthTicket() { return monthTicket; }
        public boolean isHasMonthDiscount() { return hasMonthDiscount; }
        public String getMonth() { return month; }
        public String getMonthTicketDay() { return monthTicketDay; }
        public String getPrice() { return price; }
        public String getClassName() { return className; }
        public String getLineName() { return lineName; }
        public String getClassType() { return classType; }
        public String getUpSiteName() { return upSiteName; }
        public String getDownSiteName() { return downSiteName; }
        public String getUpSiteTime() { return upSiteTime; }
        public String getDownSiteTime() { return downSiteTime; }
        public String getDiscountName() { return discountName; }
    }

    /**
     * One date entry with date, year, month, state, discount id and remaining seat count, all
     * strings, so the count must be parsed before any arithmetic, for example "3" to 3.
     */
    public static class ListBean {
        private String date;
        private String year;
        private String month;
        private String state;
        private String discountId;
        private String surplusSeatCount;
        public String getDate() { return date; }
        public String getYear() { return year; }
        public String getMonth() { return month; }
        public String getState() { return state; }
        public String getDiscountId() { return discountId; }
        public String getSurplusSeatCount() { return surplusSeatCount; }
    }

    /**
     * A discount id with its list of count and discount pairs, each pair kept as strings in
     * DiscountDetailListBean and returned in stored order.
     */
    public static class ManyDiscountBean {
        private String discountId;
        private List<DiscountDetailListBean> discountDetailList;
        public String getDiscountId() { return discountId; }
        public List<DiscountDetailListBean> getDiscountDetailList() { return discountDetailList; }

        public static class DiscountDetailListBean {
            private String count;
            private String discount;
            public String getCount() { return count; }
            public String getDiscount() { return discount; }
        }
    }


    /**
     * Month-ticket option with type, discount and amount as strings; nothing here ties it to a
     * ScheduleBean other than both living in the same outer bean.
     */
    public static class MonthDiscountBean {
        private String monthTicketType;
        private String monthTicketDiscount;
        private String monthTicketAmt;
        public String getMonthTicketType() { return monthTicketType; }
        public String getMonthTicketDiscount() { return monthTicketDiscount; }
        public String getMonthTicketAmt() { return monthTicketAmt; }
    }
}
