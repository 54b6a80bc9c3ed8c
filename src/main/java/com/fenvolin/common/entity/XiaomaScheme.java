/*
 * Describes a scheme entry by a detail string and a required version, with login and share flags
 * held as ints. The constructor sets only detail and needVersion, so isNeedLogin and shareFlag are
 * 0 until their setters are called.
 */
package com.fenvolin.common.entity;

public class XiaomaScheme {
    /**
     * 标识
     */
    private String detail;
    private int isNeedLogin;
    private int needVersion;
    private int shareFlag;

    public XiaomaScheme(String detail, int needVersion) {
        this.detail = detail;
        this.needVersion = needVersion;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public int getNeedVersion() {
        return needVersion;
    }

    public void setNeedVersion(int needVersion) {
        this.needVersion = needVersion;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }
}
