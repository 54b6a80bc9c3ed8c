/*
 * Holds the ad lists for six placements as deserialized by Gson, each under a numeric JSON key
 * from "1" to "6". Any list whose key is missing from the reply stays null. The two single-ad
 * getters give callers the first card or bottom ad without their own null and size checks.
 */
package com.fenvolin.busride.busline.core.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetAdResponse implements Serializable {

    /**
     * Gson matches these string keys, not the field names, so renaming a field does not change the
     * wire format.
     */
    @SerializedName("1")
    private List<XiaomaBaseAd> welcomeAds;//	首页弹窗图片
    @SerializedName("2")
    private List<XiaomaBaseAd> bannerAds;//	banner位置广告
    @SerializedName("3")
    private List<XiaomaBaseAd> stopAds;//	站点级广告
    @SerializedName("4")
    private List<XiaomaBaseAd> lineDetailAds;//	线路详情广告
    @SerializedName("5")
    private List<XiaomaBaseAd> takeBusCardAds;//	乘车卡片广告
    @SerializedName("6")
    private List<XiaomaBaseAd> takeBusBottomAds;//	距离底部广告

    public List<XiaomaBaseAd> getWelcomeAds() {
        return welcomeAds;
    }

    public void setWelcomeAds(List<XiaomaBaseAd> welcomeAds) {
        this.welcomeAds = welcomeAds;
    }

    public List<XiaomaBaseAd> getBannerAds() {
        return bannerAds;
    }

    public void setBannerAds(List<XiaomaBaseAd> bannerAds) {
        this.bannerAds = bannerAds;
    }

    public List<XiaomaBaseAd> getStopAds() {
        return stopAds;
    }

    public void setStopAds(List<XiaomaBaseAd> stopAds) {
        this.stopAds = stopAds;
    }

    public List<XiaomaBaseAd> getLineDetailAds() {
        return lineDetailAds;
    }

    public void setLineDetailAds(List<XiaomaBaseAd> lineDetailAds) {
        this.lineDetailAds = lineDetailAds;
    }

    public List<XiaomaBaseAd> getTakeBusCardAds() {
        return takeBusCardAds;
    }

    public void setTakeBusCardAds(List<XiaomaBaseAd> takeBusCardAds) {
        this.takeBusCardAds = takeBusCardAds;
    }

    public List<XiaomaBaseAd> getTakeBusBottomAds() {
        return takeBusBottomAds;
    }

    public void setTakeBusBottomAds(List<XiaomaBaseAd> takeBusBottomAds) {
        this.takeBusBottomAds = takeBusBottomAds;
    }

    /**
     * Returns the first card ad, or null when the list is null or empty.
     */
    public XiaomaBaseAd getTakeBusCardAd() {
        if (takeBusCardAds != null && takeBusCardAds.size() > 0) {
            return takeBusCardAds.get(0);
        }
        return null;
    }

    /**
     * Same rule for the bottom ad: the first element, otherwise null.
     */
    public XiaomaBaseAd getTakeBusBottomAd() {
        if (takeBusBottomAds != null && takeBusBottomAds.size() > 0) {
            return takeBusBottomAds.get(0);
        }
        return null;
    }
}
