/*
 * Static helpers that format epoch millis or Date values as strings, parse strings back with
 * SimpleDateFormat patterns, count days between a date and today, and turn a timestamp into a
 * relative label such as 刚刚, ?分钟前 or ?小时前. Each method builds its own formatter in the device's
 * default time zone, so results follow that zone. Failures are logged and replaced by a fallback
 * instead of being thrown: null, an empty string, the input unchanged, false or Long.MIN_VALUE,
 * depending on the method.
 */
package com.fenvolin.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {
    /**
     * Shared yyyy-MM-dd formatter; it uses the device's default locale and time zone.
     */
    public static SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatMD = "MM-dd";
    public static final String dateFormatMDHM = "MM-dd HH:mm";

    /**
     * 判断是否是今天，毫秒值
     * @param milliScends 毫秒值
     * @return
     */
    public static boolean isToday(long milliScends){
        // The millis are first reduced to a local yyyy-MM-dd string, so any moment between local
        // midnight and the next one counts as today.
        String dateStr =  new SimpleDateFormat(dateFormatYMD).format(new Date(milliScends));
        return diffDayWithToday(dateStr)==0;
    }


    /**
     * 日期距离今天的天数
     * @param dateStr yyyy-MM-dd 格式的日期
     * @return 0 代表今天, -1 昨天, 1 明天
     *
     */
    public static long diffDayWithToday(String dateStr) {
        // Long.MIN_VALUE marks empty input or a parse failure; it lies far outside any real day
        // count, so callers can test for it.
        if (TextUtils.isEmpty(dateStr)) {
            return Long.MIN_VALUE;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMD);
        String nowDateStr =sdf.format(new Date(System.currentTimeMillis()));
        Calendar cal = Calendar.getInstance();
        long timeL;
        try {
            cal.setTime(sdf.parse(dateStr));
            timeL = cal.getTimeInMillis();
            // Today is parsed back from its own string so that both values are local midnight and
            // their difference is close to a multiple of a day and is rounded to whole days. For
            // example, tomorrow minus today is 86,400,000 ms, which gives 1.
            cal.setTime(sdf.parse(nowDateStr));
            long timeL2 = cal.getTimeInMillis();
            timeL = timeL - timeL2;
            // Rounding instead of truncating absorbs daylight-saving shifts: across a 23-hour day
            // the difference is 82,800,000 ms, or 0.958 days, which rounds to 1.
            timeL = Math.round((double) timeL / (1000 * 60 * 60 * 24));
            return Integer.parseInt(String.valueOf(timeL));
        } catch (ParseException e) {
            e.printStackTrace();
            return Long.MIN_VALUE;
        }
    }

    /**
     * Formats the current time with the given pattern; an invalid or null pattern makes the
     * constructor throw, which is caught and yields null.
     */
    public static String getCurrentDate(String pattern) {
        String date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            GregorianCalendar gc = new GregorianCalendar();
            date = dateFormat.format(gc.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses time with pattern, defaulting to yyyy-MM-dd HH:mm when pattern is empty, and returns
     * null when the text does not match.
     */
    public static Date parseTime(String time, String pattern) {
        Date date = null;
        if (TextUtils.isEmpty(pattern)) {
            pattern = dateFormatYMDHM;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Passes a null pattern, so times older than a day are shown as yyyy-MM-dd.
     */
    public static String convertTimeLag(long time) {

        return convertTimeLag(time, null);

    }

    /**
     * 按照要求转换时间戳
     * 三分钟之内 刚刚
     * 1小时之内  ?分钟前
     * 1天之内  ?小时前
     * 超过1天 传入pattern时为 MM-dd HH:mm，否则为 yyyy-MM-dd
     *
     * @param time
     * @param pattern
     * @return
     */
    public static String convertTimeLag(long time, String pattern) {
        // lag is how long ago time was; thresholds are checked smallest first and integer division
        // truncates, so a lag of 150,000 ms gives 刚刚, 1,500,000 ms gives 25分钟前 and 7,300,000 ms
        // gives 2小时前.
        long lag = System.currentTimeMillis() - time;

        if (lag >= 0 && lag < 3 * 60 * 1000) {
            return "刚刚";
        }
        else if (lag < 60 * 60 * 1000) {
            long minutes = lag / (60 * 1000);
            return minutes + "分钟前";
        }
        else if (lag < 24 * 60 * 60 * 1000) { // 显示多少小时前
            long hours = lag / (60 * 60 * 1000);
            return hours + "小时前";
        }
        else {
            // Only whether pattern is empty matters, not its content: empty or null selects
            // yyyy-MM-dd, and any other value selects MM-dd HH:mm.
            if (TextUtils.isEmpty(pattern)) {
                pattern = dateFormatYMD;
            } else {
                pattern = dateFormatMDHM;
            }
            return formatTime(time, pattern);

        }
    }

    /**
     * 通知规则:
     * 1. 今天: 3分钟之内显示 刚刚
     * 2. 今天: ?分钟前
     * 3. 今天: ?小时前
     * 4. 显示月-日 时:分
     */
    public static String convertTimeLagForNotification(long from) {
        long now = System.currentTimeMillis();
        // Comparing local date strings means the same calendar day, not within 24 hours, so a time
        // at 23:59 yesterday shows as MM-dd HH:mm even one minute later.
        String nowDateStr = formatTime(now, dateFormatYMD);
        String fromDateStr = formatTime(from, dateFormatYMD);
        if (TextUtils.equals(nowDateStr, fromDateStr)) { // 同一天
            long lag = now - from;
            if (lag >= 0 && lag < 3 * 60 * 1000) {
                return "刚刚";
            } else if (lag < 60 * 60 * 1000) {
                long minutes = lag / (60 * 1000);
                return minutes + "分钟前";
            } else if (lag < 24 * 60 * 60 * 1000) {
                long hours = lag / (60 * 60 * 1000);
                return hours + "小时前";
            } else {
                return "";
            }
        } else {
            // Any other calendar day, earlier or later, is shown as month-day hour:minute without
            // the year.
            return formatTime(from, dateFormatMDHM);
        }
    }

    public static String formatTime(long time, String pattern) {
        String date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            Date date1 = new Date(time);
            date = dateFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * time must be decimal epoch millis; empty input returns an empty string, and text that is not
     * a number, such as abc, is returned unchanged.
     */
    public static String formatStrTimeMillis(String time, String pattern) {
        if(TextUtils.isEmpty(time)) return "";
        if(TextUtils.isEmpty(pattern)) {
            pattern = dateFormatYMDHM;
        }
        try {
            long millis = Long.parseLong(time);
            Date date1 = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 根据指定格式转换时间为pattern
     *
     * @param time
     * @param pattern
     * @return
     */
    public static String formatTime(String time, String pattern) {

        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = dateFormatYMDHM;
        }

        // The input is always read as yyyy-MM-dd HH:mm with Locale.CHINA, whatever pattern says;
        // pattern only shapes the output, and text that does not match is returned as given.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHM, Locale.CHINA);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = sdf.parse(time);
            if (date != null) return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将srcPattern的时间转为destPattern格式
     * 源时间需要按照srcPattern排列
     *
     * @param time
     * @param srcPattern
     * @param destPattern
     * @return
     */
    public static String transferDateFormat(String time, String srcPattern, String destPattern) {
        if (TextUtils.isEmpty(time)){
            return "";
        }
        // Without a source pattern the text cannot be parsed, so it is returned unchanged; an
        // empty destination pattern falls back to yyyy-MM-dd HH:mm.
        if (TextUtils.isEmpty(srcPattern)){
            return time;
        }
        if(TextUtils.isEmpty(destPattern)){
            destPattern = dateFormatYMDHM;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(srcPattern);
        SimpleDateFormat format = new SimpleDateFormat(destPattern);
        try {
            Date date = sdf.parse(time);
            if (date != null) return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式化为yyyy-MM-dd
     */
    public static String format(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        // The input must include seconds; text without them fails to parse and is returned
        // unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parsed = simpleDateFormat.parse(date);
            if (parsed != null) return new SimpleDateFormat(dateFormatYMD).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 判断个性化广告截止时间和当前时间比较
     */
    public static boolean showAd(String endDate, String pattern) {
        if (TextUtils.isEmpty(endDate)) {
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date date = sdf.parse(endDate);
            // Now is formatted and parsed back with the same pattern to drop finer fields, so with
            // yyyy-MM-dd it becomes local midnight today, and the result is true only once today
            // is strictly after endDate.
            long time = sdf.parse(sdf.format(new Date())).getTime();
            if (time > date.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }
}
