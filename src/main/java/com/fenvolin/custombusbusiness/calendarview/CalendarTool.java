/*
 * Holds the shown year and 1-based month and turns them into day cells for a seven-column grid.
 * The cells start on the Sunday on or before the first day and end on the month's last day.
 * setCurrentDate and flushDate move the month and rebuild. initRecordList only stores the records,
 * which take effect at the next initDateList.
 */
package com.fenvolin.custombusbusiness.calendarview;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds the day cells of the month on show (leading cells of the previous month are padding) and
 * marks the days that have a record, copying the record's state, discount and seats onto them.
 */
public class CalendarTool {
    public static final int FLING_MIN_DISTANCE = 100;

    private final ArrayList<DateEntity> mDateList = new ArrayList<>();
    private ArrayList<? extends BaseDateEntity> mRecordList = new ArrayList<>();
    private int mYear;
    private int mMonth;
    private int mStartDay;
    private int mEndDay;

    public CalendarTool() {
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH) + 1;
    }

    /**
     * x is the year and y the 1-based month.
     */
    public Point getNowCalendar() {
        return new Point(mYear, mMonth);
    }

    /**
     * Day of week (0 = Sunday) of the first day of the month.
     */
    public int getWeekDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK counts Sunday as 1, so subtracting one gives 0 to 6; a month starting on a
        // Wednesday gives 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public void initRecordList(ArrayList<? extends BaseDateEntity> recordList) {
        mRecordList = recordList;
    }

    /**
     * yyyyMMdd; shows that date's month.
     */
    public void setCurrentDate(String date) {
        mYear = Integer.parseInt(date.substring(0, 4));
        mMonth = Integer.parseInt(date.substring(4, 6));
        initDateList();
    }

    /**
     * A swipe to the right (dx > 0) shows the previous month, to the left the next one.
     */
    public void flushDate(float dx) {
        // A dx of zero counts as forward. Example: month 12 plus one becomes 13, which wraps to 1
        // and raises the year by one.
        mMonth += dx > 0 ? -1 : 1;
        if (mMonth < 1) {
            mMonth = 12;
            mYear--;
        } else if (mMonth > 12) {
            mMonth = 1;
            mYear++;
        }
        initDateList();
    }

    public ArrayList<DateEntity> initDateList() {
        mDateList.clear();
        Calendar calendar = Calendar.getInstance();
        // Read before calendar.clear() wipes the current time; year*10000 + month*100 + day gives
        // one number that can be compared with each cell's date.
        int today = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        int weekDay = getWeekDay(mYear, mMonth);
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps back weekDay days so that cell 0 is a Sunday, which keeps i % 7 equal to the day
        // of week.
        calendar.add(Calendar.DAY_OF_MONTH, -weekDay);
        // Example: a 30-day month starting on a Wednesday gives 3 padding cells plus 30 days, 33
        // cells in all, with mStartDay 3 and mEndDay 32.
        for (int i = 0; i < weekDay + days; i++) {
            DateEntity entity = new DateEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), null, null, null);
            entity.date = entity.year * 10000 + entity.month * 100 + entity.day;
            entity.weekDay = i % 7;
            entity.isEntrpy = i < weekDay;
            entity.isSelfMonthDate = !entity.isEntrpy;
            entity.isNowDate = entity.date == today;
            // Only own-month cells take record data; if several records match one day, the last
            // one wins.
            for (BaseDateEntity record : mRecordList) {
                if (entity.isSelfMonthDate && record.year == entity.year && record.month == entity.month && record.day == entity.day) {
                    entity.hasRecord = true;
                    entity.state = record.state;
                    entity.discountId = record.discountId;
                    entity.surplusSeatCount = record.surplusSeatCount;
                }
            }
            mDateList.add(entity);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        mStartDay = weekDay;
        mEndDay = weekDay + days - 1;
        return mDateList;
    }

    public int getStartDay() {
        return mStartDay;
    }

    public int getEndDay() {
        return mEndDay;
    }

    public boolean isStartBelong() {
        return true;
    }

    public boolean isEndBelong() {
        return true;
    }
}
