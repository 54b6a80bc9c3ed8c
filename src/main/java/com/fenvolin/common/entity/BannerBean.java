package com.fenvolin.common.entity;

import java.util.List;

/**
 * A banner of the home pages: its pictures and where a tap leads.
 */
public class BannerBean {
    private String type;
    private String jumpType;
    private String jumpUrl;
    private String needLogin;
    private List<String> imageUrlList;

    public String getType() {
        return type;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }
}
