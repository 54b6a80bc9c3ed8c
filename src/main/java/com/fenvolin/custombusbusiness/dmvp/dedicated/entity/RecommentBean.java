/*
 * Carries two recommendation lists for an order: coupon purchase offers and order activities,
 * whose element type is DailyTicketBean.OrderActivity. Each offer, a BuyCouponActivityListBean,
 * holds its validity settings, schedule and ticket limits, coupon kind, prices, totals and a list
 * of PayChannelListBean entries that pair a pay channel id with a sale price. The offer also
 * carries a boolean isChecked flag that no other member sets, so it records a selection made by
 * whatever code holds the list. Only the nested classes implement Serializable, so a single offer
 * or channel entry can be serialized without the outer holder.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;

import java.io.Serializable;
import java.util.List;

public class RecommentBean {

    /**
     * Null until setList is called; callers must check before iterating or sizing the list.
     */
    private List<BuyCouponActivityListBean> buyCouponActivityList;
    /**
     * Elements are shared with DailyTicketBean, so changes to that nested type affect this list as
     * well.
     */
    private List<DailyTicketBean.OrderActivity> orderActivityList;

    public List<BuyCouponActivityListBean> getBuyCouponActivityList() {
        return buyCouponActivityList;
    }

    public void setBuyCouponActivityList(List<BuyCouponActivityListBean> buyCouponActivityList) {
        this.buyCouponActivityList = buyCouponActivityList;
    }

    public List<DailyTicketBean.OrderActivity> getOrderActivityList() {
        return orderActivityList;
    }

    public void setOrderActivityList(List<DailyTicketBean.OrderActivity> orderActivityList) {
        this.orderActivityList = orderActivityList;
    }

    /**
     * Being static, an offer needs no enclosing RecommentBean and can be created, stored or
     * serialized on its own.
     */
    public static class BuyCouponActivityListBean implements Serializable {

        private String effectiveDays;
        private String validityDateType;
        private String couponEndTime;
        private String couponStartTime;
        private String scheduleLimit;
        private String scheduleList;
        private String buyTicketLimit;
        /**
         * Every descriptive value, including amounts and counts, is a String; for example,
         * originalPrice "10" and preferentialPrice "8" would have to be parsed before their
         * difference can be computed.
         */
        private String couponKind;
        private String originalPrice;
        private String preferentialPrice;
        private String productId;
        private String totalAmt;
        private String totalNumber;
        private String verificationAmt;
        /**
         * Each entry gives the sale price for one pay channel, so a single offer can show a
         * different price per channel.
         */
        private List<PayChannelListBean> payChannelList;
        /**
         * A primitive boolean, so every new offer starts as false until setChecked(true) is
         * called.
         */
        private boolean isChecked;

        public String getValidityDateType() {
            return validityDateType;
        }

        public void setValidityDateType(String validityDateType) {
            this.validityDateType = validityDateType;
        }

        public String getEffectiveDays() {
            return effectiveDays;
        }

        public void setEffectiveDays(String effectiveDays) {
            this.effectiveDays = effectiveDays;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public void setCouponStartTime(String couponStartTime) {
            this.couponStartTime = couponStartTime;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }

        public String getScheduleLimit() {
            return scheduleLimit;
        }

        public void setScheduleLimit(String scheduleLimit) {
            this.scheduleLimit = scheduleLimit;
        }

        public String getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(String scheduleList) {
            this.scheduleList = scheduleList;
        }

        public String getBuyTicketLimit() {
            return buyTicketLimit;
        }

        public void setBuyTicketLimit(String buyTicketLimit) {
            this.buyTicketLimit = buyTicketLimit;
        }

        /**
         * The accessor pair is isChecked/setChecked while the field is also named isChecked;
         * anything that maps properties through these method names sees a property called checked.
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The parameter is named checked, so the plain assignment to isChecked needs no this
         * qualifier.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getCouponKind() {
            return couponKind;
        }

        public void setCouponKind(String couponKind) {
            this.couponKind = couponKind;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(String preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }

        public String getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(String totalNumber) {
            this.totalNumber = totalNumber;
        }

        public String getVerificationAmt() {
            return verificationAmt;
        }

        public void setVerificationAmt(String verificationAmt) {
            this.verificationAmt = verificationAmt;
        }

        public List<PayChannelListBean> getPayChannelList() {
            return payChannelList;
        }

        public void setPayChannelList(List<PayChannelListBean> payChannelList) {
            this.payChannelList = payChannelList;
        }

        /**
         * Static and Serializable like its enclosing offer, so a serialized offer can include its
         * channel list.
         */
        public static class PayChannelListBean implements Serializable {

            private String payChannelId;
            /**
             * A per-channel price stored as text, with the same parsing needs as the offer's own
             * prices.
             */
            private String salePrice;

            public String getPayChannelId() {
                return payChannelId;
            }

            public void setPayChannelId(String payChannelId) {
                this.payChannelId = payChannelId;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }
        }
    }


}
