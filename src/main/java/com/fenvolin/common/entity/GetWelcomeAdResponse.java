package com.fenvolin.common.entity;

import java.util.List;

/**
 * The splash ad: its pictures, where a tap leads and how ("1" in-app page, "2" outside).
 */
public class GetWelcomeAdResponse {
    private String jumpType;
    private List<ImageUrlBean> imageUrl;

    public String getJumpType() {
        return jumpType;
    }

    public List<ImageUrlBean> getImageUrl() {
        return imageUrl;
    }

    public static class ImageUrlBean {
        private String jumpUrl;
        private List<String> imageUrlList;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<String> getImageUrlList() {
            return imageUrlList;
        }
    }
}
