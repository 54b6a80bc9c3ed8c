/*
 * Seven-column grid showing the cells that CalendarTool builds. The adapter is given the tool's
 * own day list, which the tool clears and refills in place on every rebuild. So each month or
 * record change is a tool call followed by notifyDataSetChanged. Taps and month changes go to the
 * listener together with the adapter.
 */
package com.fenvolin.custombusbusiness.calendarview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Month calendar for multi-day booking: the month is changed with LastMonth/nextMonth, bookable
 * days come from initRecordList and taps go to the OnCalendarDateListener.
 */
public class CalendarRecycleView extends RecyclerView {
    private final CalendarTool mCalendarTool = new CalendarTool();
    private CalendarRecycleViewAdapter mAdapter;
    private OnCalendarDateListener mDateListener;

    public CalendarRecycleView(Context context) {
        this(context, null);
    }

    public CalendarRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new CalendarRecycleViewAdapter(context, mCalendarTool.initDateList());
        setLayoutManager(new GridLayoutManager(context, 7));
        setAdapter(mAdapter);
        mAdapter.setOnItemListener((entity, view, position) -> {
            if (mDateListener != null) {
                mDateListener.onItemClick(entity, view, position, mAdapter);
            }
        });
    }

    public void initRecordList(ArrayList<BaseDateEntity> recordList) {
        // Records must be stored before the rebuild, because initDateList copies record data onto
        // the cells while building them; recordList must not be null.
        mCalendarTool.initRecordList(recordList);
        mCalendarTool.initDateList();
        mAdapter.notifyDataSetChanged();
    }

    public void setCurrentMonth(String date) {
        mCalendarTool.setCurrentDate(date);
        mAdapter.notifyDataSetChanged();
    }

    public void LastMonth() {
        // Any positive value makes CalendarTool go back one month, so 1 shows the previous month.
        changeMonth(1);
    }

    public void nextMonth() {
        changeMonth(-1);
    }

    private void changeMonth(float dx) {
        mCalendarTool.flushDate(dx);
        mAdapter.notifyDataSetChanged();
        if (mDateListener != null) {
            mDateListener.onDateChange(mCalendarTool.getNowCalendar(), mCalendarTool.getStartDay(), mCalendarTool.getEndDay(),
                    mCalendarTool.isStartBelong(), mCalendarTool.isEndBelong(), mAdapter);
        }
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        mDateListener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Ignores the parent's height and allows a very large size, so the grid measures to the
        // full height of all its rows instead of being limited.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
