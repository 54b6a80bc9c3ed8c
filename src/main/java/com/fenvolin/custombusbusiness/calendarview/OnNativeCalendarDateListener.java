package com.fenvolin.custombusbusiness.calendarview;

import android.graphics.Point;
import android.view.View;

/**
 * 日历控件数据监听
 *
 */
public interface OnNativeCalendarDateListener {
    /**
     * 日历切换监听
     *
     * @param nowDate 现在位置的日期
     * @param startDay  第一天的位置
     * @param endDay    最后一天的位置
     * @param startDay_belong 第一天的位置是否是该月
     * @param endDay_belong   最后一天的位置是否是该月
     */
    void onDateChange(Point nowDate, int startDay, int endDay, boolean startDay_belong, boolean endDay_belong, NativeCalenAdapter recycleViewAdapter);

    /**
     * Only state "1" cells call this. The position is the adapter position captured at bind.
     */
    void onItemClick(DateEntity entity, View view, int postion, NativeCalenAdapter recycleViewAdapter);
}
