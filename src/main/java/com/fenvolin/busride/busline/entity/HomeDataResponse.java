/*
 * Holds the home screen data as one Serializable tree: a header with image entries, a single
 * alert, a banner list, frequently used lines, nearby districts and an unread notice count. Each
 * nested static class is a plain holder with getters and setters and no checks. Almost every value
 * is a String, so callers parse numbers, flags and prices themselves. The only logic is in
 * NearByDistrictBean, whose two methods compare its flag against the SHOW_MORE and TAKE_UP_MORE
 * constants.
 */
package com.fenvolin.busride.busline.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HomeDataResponse implements Serializable {
    /**
     * A fixed ID keeps previously serialized instances readable after compatible changes to this
     * outer class.
     */
    private static final long serialVersionUID = -290297339401375218L;

    /**
     * Any field that is never set stays null and the getters return it as is, so callers must
     * null-check each section.
     */
    private IndexHeaderListBean indexHeaderList;
    private IndexAlertBean indexAlert;
    /**
     * The lists are kept exactly as set; their order and size come from whoever fills them.
     */
    private List<FrequentLineBean> frequentLine;
    private List<NearByDistrictBean> nearByDistrict;

    /**
     * Kept as a String, so it must be parsed before any arithmetic and may be null or non-numeric.
     */
    private String noReadNoticeCount;
    private List<IndexBannerListBean> indexBannerList;

    public String getNoReadNoticeCount() {
        return noReadNoticeCount;
    }

    public void setNoReadNoticeCount(String noReadNoticeCount) {
        this.noReadNoticeCount = noReadNoticeCount;
    }

    public IndexHeaderListBean getIndexHeaderList() {
        return indexHeaderList;
    }

    public void setIndexHeaderList(IndexHeaderListBean indexHeaderList) {
        this.indexHeaderList = indexHeaderList;
    }

    public IndexAlertBean getIndexAlert() {
        return indexAlert;
    }

    public void setIndexAlert(IndexAlertBean indexAlert) {
        this.indexAlert = indexAlert;
    }

    public List<IndexBannerListBean> getIndexBannerList() {
        return indexBannerList;
    }

    public void setIndexBannerList(List<IndexBannerListBean> indexBannerList) {
        this.indexBannerList = indexBannerList;
    }

    public List<FrequentLineBean> getFrequentLine() {
        return frequentLine;
    }

    public void setFrequentLine(List<FrequentLineBean> frequentLine) {
        this.frequentLine = frequentLine;
    }

    public List<NearByDistrictBean> getNearByDistrict() {
        return nearByDistrict;
    }

    public void setNearByDistrict(List<NearByDistrictBean> nearByDistrict) {
        this.nearByDistrict = nearByDistrict;
    }

    /**
     * Every nested bean implements Serializable so that Java serialization of the outer object can
     * include it. These classes declare no serialVersionUID, so the runtime derives one from their
     * structure, and changing their fields changes it.
     */
    public static class IndexAlertBean implements Serializable {
        private String description;
        private String jumpUrl;
        private String activityImgUrl;
        /**
         * jumpType, type and needLogin are free-form Strings; this class defines no allowed values
         * for them.
         */
        private String jumpType;
        private String type;
        /**
         * needLogin is a String, not a boolean, so its meaning depends on how callers compare it.
         */
        private String needLogin;

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getActivityImgUrl() {
            return activityImgUrl;
        }

        public void setActivityImgUrl(String activityImgUrl) {
            this.activityImgUrl = activityImgUrl;
        }

        public String getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }
    }

    /**
     * Each banner entry has only a description and a jump target; unlike IndexAlertBean it carries
     * no image URL and no login field.
     */
    public static class IndexBannerListBean implements Serializable {
        /**
         * description : 描述
         * jumpType : 跳转类型
         * jumpUrl : 跳转连接
         */

        private String description;
        private String jumpType;
        private String jumpUrl;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * The header has one jumpType of its own plus a list of ImageUrlBean entries, and each entry
     * has its own jump fields.
     */
    public static class IndexHeaderListBean implements Serializable {

        private String jumpType;
        private List<ImageUrlBean> imageUrl;

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public List<ImageUrlBean> getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(List<ImageUrlBean> imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Each entry holds its own list of image URLs, so one header item can carry several
         * images.
         */
        public static class ImageUrlBean implements Serializable {
            private String jumpType;
            private String jumpUrl;
            private String needLogin;
            private String type;
            /**
             * May be null when absent. The getter returns this same list reference, so changes
             * made through it affect this object.
             */
            private List<String> imageUrlList;

            public String getNeedLogin() {
                return needLogin;
            }

            public void setNeedLogin(String needLogin) {
                this.needLogin = needLogin;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public List<String> getImageUrlList() {
                return imageUrlList;
            }

            public void setImageUrlList(List<String> imageUrlList) {
                this.imageUrlList = imageUrlList;
            }
        }
    }

    /**
     * Describes one line the user takes often: schedule, boarding and alighting stops, times and
     * prices, all as Strings.
     */
    public static class FrequentLineBean implements Serializable {
        /**
         * hasBuySchedule : 是否抢购过
         * discountPrice : 优惠后价格
         */
        private String noticeContent;
        private String classNature;
        private String hasBuySchedule;
        /**
         * Both prices are Strings, so comparing price with discountPrice needs parsing first.
         */
        private String discountPrice;
        private String scheduleId;
        private String className;
        private String lineName;
        private String mileageCount;
        private String price;
        private String upSiteName;
        private String downSiteName;
        /**
         * upSiteID and upSiteId, like downSiteID and downSiteId, are separate fields with their
         * own accessors; setting one never changes the other.
         */
        private String upSiteID;
        private String downSiteID;
        /**
         * Times are kept as the given text; no format is checked here.
         */
        private String upSiteTime;
        private String downSiteTime;
        private String startSiteName;
        private String endSiteName;
        private String classType;
        private String upSiteId;
        private String downSiteId;

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public String getClassNature() {
            return classNature;
        }

        public void setClassNature(String classNature) {
            this.classNature = classNature;
        }

        public String getHasBuySchedule() {
            return hasBuySchedule;
        }

        public void setHasBuySchedule(String hasBuySchedule) {
            this.hasBuySchedule = hasBuySchedule;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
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

        public String getUpSiteID() {
            return upSiteID;
        }

        public void setUpSiteID(String upSiteID) {
            this.upSiteID = upSiteID;
        }

        public String getDownSiteID() {
            return downSiteID;
        }

        public void setDownSiteID(String downSiteID) {
            this.downSiteID = downSiteID;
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

    public static class NearByDistrictBean implements Serializable {
        /**
         * These two constants are the only flag values the methods below recognise; any other
         * value, including null, makes both methods return false.
         */
        public static final String SHOW_MORE = "show_more";
        public static final String TAKE_UP_MORE = "take_up_more";

        /**
         * flag : 展开更多/收起的标记
         */
        private String districtName;
        private String districtId;
        private String flag;

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public boolean asShowMore() {
            // TextUtils.equals handles null, so a null flag gives false. For example, flag
            // "show_more" returns true here and false from takeUpMore.
            return TextUtils.equals(flag, SHOW_MORE);
        }

        public boolean takeUpMore() {
            // Matches only the exact lowercase text take_up_more.
            return TextUtils.equals(flag, TAKE_UP_MORE);
        }

    }
}
