/*
 * Read-only detail of one bus line: price and discounted price, class and line names, boarding and
 * alighting stops and times, check state, bus id, description lines and the stop list. With no
 * setters on the outer class, only deserialization or reflection fills it.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.util.List;

public class GetBusLineDetailResponse {
    private String price;
    private String discountPrice;
    private String className;
    private String lineName;
    private String upSiteTime;
    private String downSiteTime;
    private String upSiteName;
    private String downSiteName;
    private String classType;
    private String checkTicketState;
    private String busId;
    /**
     * getDescription returns this array itself, not a copy, so writing into it changes the
     * response; it is null if nothing filled it.
     */
    private String[] description;
    private List<SiteListBean> siteList;
    public String getPrice() { return price; }
    public String getDiscountPrice() { return discountPrice; }
    public String getClassName() { return className; }
    public String getLineName() { return lineName; }
    public String getUpSiteTime() { return upSiteTime; }
    public String getDownSiteTime() { return downSiteTime; }
    public String getUpSiteName() { return upSiteName; }
    public String getDownSiteName() { return downSiteName; }
    public String getClassType() { return classType; }
    public String getCheckTicketState() { return checkTicketState; }
    public String getBusId() { return busId; }
    public String[] getDescription() { return description; }
    public List<SiteListBean> getSiteList() { return siteList; }

    /**
     * One stop on the line with coordinates, type, id, image, name and time as strings; flag is
     * its only writable field.
     */
    public static class SiteListBean {
        private String latitude;
        private String longitude;
        private String flag;
        private String siteType;
        private String siteId;
        private String siteImg;
        private String siteName;
        private String time;
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getFlag() { return flag; }
        /**
         * Lets callers overwrite the flag after loading; the new value stays on this object for
         * every later reader.
         */
        public void setFlag(String flag) { this.flag = flag; }
        public String getSiteType() { return siteType; }
        public String getSiteId() { return siteId; }
        public String getSiteImg() { return siteImg; }
        public String getSiteName() { return siteName; }
        public String getTime() { return time; }
    }
}
