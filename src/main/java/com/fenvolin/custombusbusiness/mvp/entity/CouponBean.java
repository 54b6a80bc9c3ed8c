/*
 * Describes a coupon with String fields and two int amounts, and adds three boolean helpers that
 * each test one String field against a fixed text with TextUtils.equals. The helpers read the
 * fields at call time, so a setter call changes their answer at once; none of them caches a
 * result.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implements Serializable, and every instance field is a String or an int, so default Java
 * serialization covers the whole object.
 */
public class CouponBean implements Serializable {
    /**
     * Marker text compared against flag by asIsNotUse; the spelling is part of the value, so code
     * that sets flag must use this constant rather than retyping it.
     */
    public static final String NOT_SELELCT = "not_selelct";
    /**
     * Both amounts are ints and read 0 when never set, whereas the String fields read null.
     */
    private int payAmt;
    private int verificationAmt;
    public String getTemplateName() {
        return templateName;
    }
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
    private String templateName;
    /**
     * 能否双减免
     */
    public boolean asCanDoubleDiscount(){
        // TextUtils.equals gives true only when doubleDiscount is exactly "1"; a null field or any
        // other text, such as "0" or " 1", gives false without throwing.
        return TextUtils.equals(doubleDiscount,"1");
    }

    /**
     * 直接使用;
     */
    public boolean asAlwayUseFlag(){
        // Same exact-match test on alwaysUseFlag, a separate field from doubleDiscount, so one can
        // be "1" while the other is not.
        return TextUtils.equals(alwaysUseFlag,"1");
    }
    private String alwaysUseFlag;

    public String getAlwaysUseFlag() {
        return alwaysUseFlag;
    }
    public void setAlwaysUseFlag(String alwaysUseFlag) {
        this.alwaysUseFlag = alwaysUseFlag;
    }
    public String getDoubleDiscount() {
        return doubleDiscount;
    }
    public void setDoubleDiscount(String doubleDiscount) {
        this.doubleDiscount = doubleDiscount;
    }
    public String getCouponKind() {
        return couponKind;
    }
    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }
    public String getHasOrderActivity() {
        return hasOrderActivity;
    }
    public void setHasOrderActivity(String hasOrderActivity) {
        this.hasOrderActivity = hasOrderActivity;
    }
    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    private  String doubleDiscount;
    private  String couponKind;
    private  String hasOrderActivity;
    private  String flag;
    private  String effectiveTime;
    private  String overdueTime;
    private  String couponId;
    private  String couponName;
    public String getEffectiveTime() {
        return effectiveTime;
    }
    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
    public String getOverdueTime() {
        return overdueTime;
    }
    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }
    public String getCouponId() {
        return couponId;
    }
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
    public String getCouponName() {
        return couponName;
    }
    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
    public int getPayAmt() {
        return payAmt;
    }
    public void setPayAmt(int payAmt) {
        this.payAmt = payAmt;
    }
    public int getVerificationAmt() {
        return verificationAmt;
    }
    public void setVerificationAmt(int verificationAmt) {
        this.verificationAmt = verificationAmt;
    }
    public boolean asIsNotUse() {
        // Because NOT_SELELCT is never null, a null flag compares unequal and yields false.
        return TextUtils.equals(flag,NOT_SELELCT);
    }
}
