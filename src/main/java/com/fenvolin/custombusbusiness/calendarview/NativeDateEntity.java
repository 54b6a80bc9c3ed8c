/*
 * Day cell model for the local calendar. Its constructor passes week day, date, month flag, record
 * state and route ends to BaseDateEntity, and it declares display flags such as hasRecord.
 */
package com.fenvolin.custombusbusiness.calendarview;

/**
 * 本地日历日期实体类
 *
 */

public class NativeDateEntity extends BaseDateEntity{
    public int weekDay; //星期
    public int date;  //日期
    public boolean isSelfMonthDate; //是否是本月或者的日期
    public boolean isNowDate;//是否时当前时间
    public boolean hasRecord=false;//是否有记录（用做界面显示）
    public NativeDateEntity(int weedDay,int date,int selfMonthDate,String recordState,String realOrigin,String realTerminal) {
        super(weedDay, date, selfMonthDate, recordState, realOrigin, realTerminal);
    }
}
