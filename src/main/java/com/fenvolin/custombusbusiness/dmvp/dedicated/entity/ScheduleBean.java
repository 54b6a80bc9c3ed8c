/*
 * Describes one bus schedule: its id, start time, remaining count and two string flags. isSelect()
 * is true only when the flag equals CommonConstant.TRUE, and asCanChoose() is true only when
 * isChoose is "1". TextUtils.equals accepts null, so an unset flag gives false in both cases
 * instead of throwing.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import android.text.TextUtils;

import com.fenvolin.common.CommonConstant;

import java.io.Serializable;

public class ScheduleBean implements Serializable {

    private String isChoose;
    private String isSelect;
    private String scheduleId;
    private String startTime;
    private String surplusCount;

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * No setter for isSelect exists in this class, so its value can only come from outside the
     * shown accessors.
     */
    public boolean isSelect() {
        return TextUtils.equals(CommonConstant.TRUE, isSelect);
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * For isChoose "1" this returns true; "0", "true" or null all return false.
     */
    public boolean asCanChoose() {
        return TextUtils.equals("1", isChoose);
    }
}
