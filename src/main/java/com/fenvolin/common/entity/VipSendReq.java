package com.fenvolin.common.entity;

/**
 * A user event (login, register) reported to the VIP score server, SM2-signed.
 */
public class VipSendReq {
    private String activityCode;
    private long happenTime;
    private String phone;
    private String sign;

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
