/*
 * Response data describing one line in detail: its identity, end sites and prices, an order detail
 * id, notice strings and the list of sites along it. Top-level fields have getters only.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import java.util.List;

public class LineDetailsBean {
    private String lineId;
    private String lineNo;
    private String lineName;
    private String startSiteName;
    private String endSiteName;
    private String price;
    private String discountPrice;
    private String orderDetailId;
    private List<String> noticeList;
    /**
     * Null until filled; each entry is this class's SiteListBean, not the one in SelectShiftsBean.
     */
    private List<SiteListBean> siteList;

    public String getLineId() {
        return lineId;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public List<String> getNoticeList() {
        return noticeList;
    }

    public List<SiteListBean> getSiteList() {
        return siteList;
    }

    /**
     * One site of the line with its name, type, coordinates as strings and an image value; flag
     * can be set but has no getter in this class.
     */
    public static class SiteListBean {
        private String siteType;
        private String siteName;
        private String latitude;
        private String longitude;
        private String siteImg;
        private String flag;

        public String getSiteType() {
            return siteType;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getSiteImg() {
            return siteImg;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
