package com.alipay.mobile.common.share;

/**
 * Stand-in for mPaaS ShareContent: what is shared.
 */
public class ShareContent {
    private String title;
    private String content;
    private String url;
    private String imgUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
