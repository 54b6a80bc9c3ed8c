package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Stand-in for mPaaS APFileReq: which file (cloud id) and where it was saved. */
public class APFileReq {
    private String cloudId;
    private String savePath;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
