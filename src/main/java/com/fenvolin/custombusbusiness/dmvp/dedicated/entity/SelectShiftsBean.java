/*
 * Response data for choosing a shift on a line: line identity, schedule state and id, timing,
 * ticket limits, prices, and lists of notices, dates and sites. Values are read through getters
 * only and are strings, counts included, so any numeric use needs parsing.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import java.util.List;

public class SelectShiftsBean {
    private String lineId;
    private String lineNo;
    private String lineProperty;
    /**
     * Kept as raw text; its possible values are not defined in this class.
     */
    private String scheduleState;
    private String scheduleId;
    private String startTime;
    private String scheduleCount;
    private String frequence;
    private String firstTime;
    private String lastTime;
    private String buyTicketType;
    /**
     * A string even though it is a count; parse it before comparing with a ticket number.
     */
    private String maxTicketCount;
    private String mileageCount;
    private String forecastTime;
    private String price;
    private String discountPrice;
    private List<String> noticeList;
    /**
     * Null until filled; entries are date strings in whatever format the data source uses.
     */
    private List<String> dateList;
    private List<SiteListBean> siteList;

    public String getLineId() {
        return lineId;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getLineProperty() {
        return lineProperty;
    }

    public String getScheduleState() {
        return scheduleState;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getScheduleCount() {
        return scheduleCount;
    }

    public String getFrequence() {
        return frequence;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getBuyTicketType() {
        return buyTicketType;
    }

    public String getMaxTicketCount() {
        return maxTicketCount;
    }

    public String getMileageCount() {
        return mileageCount;
    }

    public String getForecastTime() {
        return forecastTime;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public List<String> getNoticeList() {
        return noticeList;
    }

    public List<String> getDateList() {
        return dateList;
    }

    public List<SiteListBean> getSiteList() {
        return siteList;
    }

    /**
     * Site entry for this response, separate from LineDetailsBean.SiteListBean: it carries a site
     * id and its own price and discount price instead of coordinates and an image.
     */
    public static class SiteListBean {
        private String siteId;
        private String siteName;
        private String siteType;
        private String price;
        private String discountPrice;

        public String getSiteId() {
            return siteId;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getSiteType() {
            return siteType;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }
    }
}
