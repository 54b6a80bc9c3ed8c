package com.fenvolin.custombusbusiness.calendarview;

import android.graphics.Point;
import android.view.View;

/**
 * 日历控件数据监听
 *
 */
public interface OnCalendarDateListener {
    /**
     * 日历切换监听
     *
     * @param nowDate 现在位置的日期
     * @param startDay  第一天的位置
     * @param endDay    最后一天的位置
     * @param startDay_belong 第一天的位置是否是该月
     * @param endDay_belong   最后一天的位置是否是该月
     */
    void onDateChange(Point nowDate, int startDay, int endDay, boolean startDay_belong, boolean endDay_belong,CalendarRecycleViewAdapter recycleViewAdapter);

    /**
     * Passes the clicked entity with its position and adapter. onDateItemClick passes the entity
     * only.
     */
    void onItemClick(DateEntity entity, View view, int postion,CalendarRecycleViewAdapter recycleViewAdapter);

    void onDateItemClick(DateEntity dateEntity);
}
