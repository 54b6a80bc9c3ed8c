/*
 * Calendar widget built on a seven-column grid RecyclerView: a CalendarTool holds the current
 * month and the date list, and a NativeCalenAdapter renders that list. A horizontal swipe past
 * CalendarTool.FLING_MIN_DISTANCE is taken away from the day cells and makes CalendarTool shift
 * the dates. The grid is then refreshed, and the new range is reported through
 * OnNativeCalendarDateListener together with the adapter. Taps on ticket days are forwarded to the
 * same listener, and onMeasure lets the grid grow to show every row.
 */
package com.fenvolin.custombusbusiness.calendarview;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 本地日历控件
 *
 */
public class NativeCalendarRecyclerView<T extends BaseDateEntity> extends RecyclerView {
    private CalendarTool mCalendarTool;
    private NativeCalenAdapter mAdapter;
    private OnNativeCalendarDateListener mDateListener;
    private Context mContext;
    private float motion_x;

    public NativeCalendarRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }


    public NativeCalendarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    public NativeCalendarRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mCalendarTool = new CalendarTool();
        mAdapter = new NativeCalenAdapter(mContext, mCalendarTool.initDateList());
        // Seven columns lay the day cells out as weeks.
        setLayoutManager(new GridLayoutManager(mContext, 7));
        Point nowDate = mCalendarTool.getNowCalendar();
        mCalendarTool.getWeekDay(nowDate.x, nowDate.y);
        setAdapter(mAdapter);
        // Wraps the adapter's click so that the outer listener also receives the adapter. Clicks
        // are dropped while no listener is set.
        mAdapter.setOnItemListener(new NativeCalenAdapter.OnItemListener() {
            @Override
            public void onItemClick(DateEntity entity, View view, int position) {
                if (mDateListener != null) {
                    mDateListener.onItemClick(entity, view, position, mAdapter);
                }
            }
        });
    }

    /**
     * 初始化获取记录集合
     *
     * @param recordList
     */
    public void initRecordList(ArrayList<T> recordList) {
        // The records are handed to CalendarTool, the date list is rebuilt from them, and then
        // every cell is rebound so its state shows the new records.
        mCalendarTool.initRecordList(recordList);
        mCalendarTool.initDateList();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 设置日期
     */
    public void setCurrentDate(String curDate){
        // Adds to the highlighted dates without clearing earlier ones, so repeated calls highlight
        // several days. The adapter's clearDate removes them all.
        mAdapter.setDate(curDate);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 设置当前月份
     *
     * @param date
     */
    public void setCurrentMonth(String date) {
        mCalendarTool.setCurrentDate(date);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnNativeCalendarDateListener(OnNativeCalendarDateListener listener) {
        mDateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motion_x = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("onTouchEvent", "ACTION_MOVE: " + ev.getX() + "  " + motion_x);
                float xVerticalMove = ev.getX() - motion_x;
                // Example: a touch down at x 300 that moves to x 80 gives -220. If that exceeds
                // FLING_MIN_DISTANCE, flushDate receives the signed distance, so the sign picks
                // the direction. The check motion_x != 0 rejects further moves after a switch has
                // happened.
                if (Math.abs(xVerticalMove) > CalendarTool.FLING_MIN_DISTANCE && motion_x != 0) {
                    mCalendarTool.flushDate(xVerticalMove);
                    mAdapter.notifyDataSetChanged();
                    // Zero marks the swipe as used, so one gesture shifts the dates at most once
                    // until the next ACTION_DOWN sets motion_x again.
                    motion_x = 0f;
                    if (mDateListener != null) {
                        mDateListener.onDateChange(mCalendarTool.getNowCalendar(), mCalendarTool.getStartDay(), mCalendarTool.getEndDay(), mCalendarTool.isStartBelong(), mCalendarTool.isEndBelong(),mAdapter);
                    }
                    return true;
                }
                //如果x偏差没有超过范围，交给父类处理
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motion_x = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float xMove = Math.abs(motion_x - ev.getX());
                // Intercepting once the horizontal distance reaches the threshold stops the child
                // cells from getting the rest of the gesture. The rest then goes to onTouchEvent,
                // which performs the switch.
                if (xMove >= CalendarTool.FLING_MIN_DISTANCE) {
                    //不再响应父类属性
                    return true;
                }
                // 其他不做处理
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Integer.MAX_VALUE >> 2 fits in MeasureSpec's 30-bit size field without touching the mode
     * bits. AT_MOST lets the grid take as much height as its rows need instead of being limited by
     * the parent.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //高度不受父布局限制，完整显示所有行
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
