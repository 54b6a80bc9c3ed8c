/*
 * Holds the data for a home screen as plain Java objects. A top-level response carries an unread
 * count string, one alert, one header block and three lists (banners, lines and districts), and
 * each of those is a static nested bean. Every bean implements Serializable, so the whole object
 * graph can go through Java serialization as one unit. All fields are plain strings or lists with
 * no validation, defaults or copying: getters hand back the stored reference, setters replace it,
 * and anything never set stays null. The only logic is in NearByDistrictBean, which turns its flag
 * string into two boolean checks.
 */
package com.fenvolin.custombusbusiness.api.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HomeDataResponse implements Serializable {
    /**
     * Kept as a String rather than a number, so a caller that wants to compare or add to it must
     * parse it and decide what null or non-numeric text means.
     */
    private String noReadNoticeCount;
    /**
     * Null until set. The getter returns this same list, so changes made through the returned
     * reference show up in this response.
     */
    private List<IndexBannerListBean> indexBannerList;
    /**
     * A single object rather than a list, so a response holds at most one alert.
     */
    private IndexAlertBean indexAlert;
    /**
     * Despite the List in its name, this is one bean, and its own imageUrl field carries the list
     * of items.
     */
    private IndexHeaderListBean indexHeaderList;
    private List<FrequentLineBean> frequentLine;
    private List<NearByDistrictBean> nearByDistrict;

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
     * Holds a description, an image URL and a jump target, plus needLogin kept as a String rather
     * than a boolean, so how that flag is read is left to the caller.
     */
    public static class IndexAlertBean implements Serializable {
        private String jumpType;
        private String type;
        private String description;
        private String jumpUrl;
        private String activityImgUrl;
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
     * Banner entries hold only text and a jump target, and unlike the alert and header items they
     * have no needLogin or type field.
     */
    public static class IndexBannerListBean implements Serializable {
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
     * Pairs one jumpType at this level with a list of ImageUrlBean items, each of which also has
     * its own jumpType, so a caller must choose which level's value applies.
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
         * One header item. imageUrlList lets a single item carry several image URLs, and needLogin
         * is again a string.
         */
        public static class ImageUrlBean implements Serializable {
            private String type;
            private String jumpUrl;
            private String jumpType;
            private List<String> imageUrlList;
            private String needLogin;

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
     * Carries one line's schedule, price and stop details, all as strings. price and discountPrice
     * are separate fields, so the caller decides which to show after parsing.
     */
    public static class FrequentLineBean implements Serializable {
        private String noticeContent;
        private String classNature;
        private String hasBuySchedule;
        private String discountPrice;
        private String scheduleId;
        private String className;
        private String lineName;
        private String classType;
        private String mileageCount;
        private String price;
        private String upSiteName;
        private String downSiteName;
        private String upSiteTime;
        private String downSiteTime;
        private String startSiteName;
        private String endSiteName;
        private String upSiteId;
        private String downSiteId;
        /**
         * upSiteID and downSiteID are fields separate from upSiteId and downSiteId above, each
         * pair with its own accessors. Setting one pair leaves the other untouched, so a caller
         * must read the pair that was actually filled.
         */
        private String upSiteID;
        private String downSiteID;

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

        /**
         * Reads the upper-case ID field, not upSiteId, which has its own getter, getUpSiteId,
         * further down.
         */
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

        /**
         * Reads upSiteId, which is independent of the upSiteID value returned by getUpSiteID.
         */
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

    /**
     * Besides a district id and name, an entry can carry a flag that marks it as a control item.
     * The two constants are the only flag values the checks below recognize.
     */
    public static class NearByDistrictBean implements Serializable {
        public static final String TAKE_UP_MORE = "take_up_more";
        public static final String SHOW_MORE = "show_more";

        private String districtId;
        private String districtName;
        /**
         * Compared against SHOW_MORE and TAKE_UP_MORE. Any other value, including null, makes both
         * checks return false.
         */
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

        /**
         * TextUtils.equals is null-safe and compares by content, so a null flag returns false here
         * instead of throwing. For example, flag "show_more" gives true here and false from
         * takeUpMore, so at most one of the two checks is ever true.
         */
        public boolean asShowMore() {
            return TextUtils.equals(flag, SHOW_MORE);
        }

        /**
         * The same comparison against TAKE_UP_MORE: flag "take_up_more" returns true, while
         * "show_more" or null returns false.
         */
        public boolean takeUpMore() {
            return TextUtils.equals(flag, TAKE_UP_MORE);
        }
    }
}
