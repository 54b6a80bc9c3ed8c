/*
 * Adds calendar-grid flags to the base day record and makes it serializable. The adapter reads
 * isEntrpy, hasRecord, state and date for visibility, styling and selection.
 */
package com.fenvolin.custombusbusiness.calendarview;

import java.io.Serializable;

public class DateEntity extends BaseDateEntity implements Serializable {
    private static final long serialVersionUID = -6053739977785155088L;
    public int date;
    public int weekDay; // 星期
    public boolean isEntrpy; // 是否是补位
    public boolean isNowDate;
    public boolean isSelfMonthDate; // 是否是本月的日期
    /**
     * Defaults to false, so a day shows "--" until this is set.
     */
    public boolean hasRecord = false;


    public DateEntity(int year, int month, int day, String state, String discountId, String surplusSeatCount) {
        super(year, month, day, state, discountId, surplusSeatCount);
    }
}
