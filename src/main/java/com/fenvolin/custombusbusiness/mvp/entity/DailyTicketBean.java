/*
 * Read-only, Serializable snapshot of one ticket order: route, stops and times, amounts, alert
 * texts, day count and price, plus lists of coupon-buying activities and order activities. The
 * outer class has no setters, so only deserialization or reflection fills its fields. Each getter
 * hands back the stored reference, so a caller that edits a returned list edits this bean.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.RecommentBean;
import java.io.Serializable;
import java.util.List;

public class DailyTicketBean implements Serializable {
    private String orderId;
    private String orderTime;
    private String className;
    private String startSiteName;
    private String endSiteName;
    private String noticeContent;
    private String classType;
    private String upSiteTime;
    private String downSiteTime;
    private String upSiteName;
    private String downSiteName;
    private String mileageCount;
    private String orderAmt;
    private String orderDate;
    private String month;
    private String NO_WAKE_UP_PAY_ORDER_OVERTIME;
    private String alertTitle;
    private String alertContent;
    /**
     * price and dayCount are primitives, so an absent value reads as 0 rather than null, unlike
     * the string amounts above.
     */
    private int price;
    private int dayCount;
    private List<RecommentBean.BuyCouponActivityListBean> buyCouponActivityList;
    private List<OrderActivity> orderActivityList;
    public String getOrderId() { return orderId; }
    public String getOrderTime() { return orderTime; }
    public String getClassName() { return className; }
    public String getStartSiteName() { return startSiteName; }
    public String getEndSiteName() { return endSiteName; }
    public String getNoticeContent() { return noticeContent; }
    public String getClassType() { return classType; }
    public String getUpSiteTime() { return upSiteTime; }
    public String getDownSiteTime() { return downSiteTime; }
    public String getUpSiteName() { return upSiteName; }
    public String getDownSiteName() { return downSiteName; }
    public String getMileageCount() { return mileageCount; }
    public String getOrderAmt() { return orderAmt; }
    public String getOrderDate() { return orderDate; }
    public String getMonth() { return month; }
    public String getNO_WAKE_UP_PAY_ORDER_OVERTIME() { return NO_WAKE_UP_PAY_ORDER_OVERTIME; }
    public String getAlertTitle() { return alertTitle; }
    public String getAlertContent() { return alertContent; }
    public int getPrice() { return price; }
    public int getDayCount() { return dayCount; }
    public List<RecommentBean.BuyCouponActivityListBean> getBuyCouponActivityList() { return buyCouponActivityList; }
    public List<OrderActivity> getOrderActivityList() { return orderActivityList; }

    /**
     * Serializable because instances sit in orderActivityList; without it, serializing an outer
     * bean whose list is non-empty would fail with NotSerializableException.
     */
    public static class OrderActivity implements Serializable {
        /**
         * The only field with a setter, so it is the one part of an activity that code can change
         * after the object is built; it starts false.
         */
        private boolean flag;
        private String activityId;
        private String activityName;
        private String description;
        public boolean getFlag() { return flag; }
        public void setFlag(boolean flag) { this.flag = flag; }
        public String getActivityId() { return activityId; }
        public String getActivityName() { return activityName; }
        public String getDescription() { return description; }
    }
}
