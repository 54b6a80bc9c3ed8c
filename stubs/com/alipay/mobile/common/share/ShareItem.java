package com.alipay.mobile.common.share;

/** Stand-in for mPaaS ShareItem: one share channel to show. */
public class ShareItem {
    private int shareType;
    private String name;
    private int resId;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
