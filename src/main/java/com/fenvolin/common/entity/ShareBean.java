/*
 * Mutable bean of the four share fields, which ShareUtils copies into the share content.
 */
package com.fenvolin.common.entity;

/**
 * What a web page asks to share: icon, text, title and link.
 */
public class ShareBean {
    /**
     * ShareUtils passes this as the share image URL.
     */
    private String shareIcon;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * The setter for shareUrl, which is read back through getShareUrl and used by ShareUtils as
     * the shared link.
     */
    public void setSahreUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
