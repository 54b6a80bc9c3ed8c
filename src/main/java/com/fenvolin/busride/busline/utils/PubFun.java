/*
 * Static helpers for dates and times as text, screen density conversion, and string and array
 * joining, splitting and number parsing. Most date helpers turn "yyyy-MM-dd" or "HH:mm:ss" strings
 * into Date values through parseDate or parse, work on them with Calendar or plain millisecond
 * arithmetic, then format the result back with a new SimpleDateFormat on each call. Because no
 * formatter is shared, the methods keep no state between calls. The array helpers encode a
 * two-level string array with one separator between cells and a doubled separator between rows,
 * and arrayDeCode reverses that split.
 */
package com.fenvolin.busride.busline.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenvolin.common.utils.ValidateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PubFun {


    /**
     * 得到当前日期 (格式:YYYY-MM-DD)
     */
    public static String getCurrentDate() {
        GregorianCalendar gc = new GregorianCalendar();
        // Capacity 10 is the length of "yyyy-MM-dd"; Calendar.MONTH counts from 0, so 1 is added
        // before zero-padding.
        StringBuffer sb = new StringBuffer(10);
        sb.append(gc.get(Calendar.YEAR)).append('-');
        int tempInt = gc.get(Calendar.MONTH) + 1;
        if (tempInt < 10) {
            sb.append('0');
        }
        sb.append(tempInt).append('-');
        tempInt = gc.get(Calendar.DATE);
        if (tempInt < 10) {
            sb.append('0');
        }
        sb.append(tempInt);
        return sb.toString();
    }

    /**
     * 获取当前秒数
     */
    public static long getCurrentTimeSecond() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 得到当前时间 (格式:00:00)
     */
    public static String getCurrentTimeNoSecond() {
        GregorianCalendar gc = new GregorianCalendar();
        // Capacity 8 covers the "HH:mm" result with room to spare; hours come from HOUR_OF_DAY, so
        // the clock is 24-hour.
        StringBuffer sb = new StringBuffer(8);
        int tempInt = gc.get(Calendar.HOUR_OF_DAY);
        if (tempInt < 10) {
            sb.append('0');
        }
        sb.append(tempInt).append(':');
        tempInt = gc.get(Calendar.MINUTE);
        if (tempInt < 10) {
            sb.append('0');
        }
        sb.append(tempInt);
        return sb.toString();
    }

    /**
     * 得到当前时间 (格式:00:00:00)
     */
    public static String getCurrentTime() {
        GregorianCalendar gc = new GregorianCalendar();
        StringBuffer sb = new StringBuffer(8);
        int tempInt = gc.get(Calendar.HOUR_OF_DAY);
        if (tempInt < 10) {
            sb.append('0');
        }
        sb.append(tempInt).append(':');
        tempInt = gc.get(Calendar.MINUTE);
        if (tempInt < 10) {
            sb.append('0');
        }
        sb.append(tempInt).append(':');
        tempInt = gc.get(Calendar.SECOND);
        if (tempInt < 10) {
            sb.append('0');
        }
        sb.append(tempInt);
        return sb.toString();
    }


    public static String getWeek(String sdate) {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四",
                "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(sdate));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index
        // from 0 to 6 into weekDaysName, whose first entry is Sunday.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeek < 0) {
            intWeek = 0;
        }
        return weekDaysName[intWeek];
    }

    /**
     * Returns null both for an empty string and for text that does not start with a "yyyy-MM-dd"
     * date; a parse failure is printed and swallowed rather than thrown.
     */
    public static Date parse(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if (ValidateUtils.isEmpty(strDate)) {
            return null;
        }
        try {
            return formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int compareDate(Date date, Date otherDate) {
        return date.compareTo(otherDate);
    }

    public static int compareDate(String date, String otherDate) {
        return compareDate(date, otherDate, "yyyy-MM-dd");
    }

    public static int compareTime(String time, String otherTime) {
        return compareTime(time, otherTime, "HH:mm:ss");
    }

    /**
     * Both strings go through parseDate with the same pattern, and the two Date values are
     * compared in time order, giving a negative, zero or positive result.
     */
    public static int compareDate(String date, String otherDate, String format) {
        return parseDate(date, format).compareTo(parseDate(otherDate, format));
    }

    /**
     * Compares clock times field by field, with hour first, then minute, then second. It needs at
     * least "H:m", takes seconds only when there are exactly three parts, and otherwise treats
     * seconds as 0, so "08:30" against "08:30:15" returns -1. Non-numeric parts make
     * Integer.parseInt throw.
     */
    public static int compareTime(String time, String otherTime, String format) {
        String[] t1 = time.split(":");
        String[] t2 = otherTime.split(":");
        if (t1.length < 2)
            throw new RuntimeException("错误的时间值:" + time);
        if (t2.length < 2)
            throw new RuntimeException("错误的时间值:" + otherTime);
        int h1 = Integer.parseInt(t1[0]);
        int i1 = Integer.parseInt(t1[1]);
        int h2 = Integer.parseInt(t2[0]);
        int i2 = Integer.parseInt(t2[1]);
        int s1 = 0;
        if (t1.length == 3)
            s1 = Integer.parseInt(t1[2]);
        int s2 = 0;
        if (t2.length == 3)
            s2 = Integer.parseInt(t2[2]);
        //若时间值不在正确范围
        if (h1 < 0 || h1 > 23 || i1 < 0 || i1 > 59 || s1 < 0 || s1 > 59) {
            throw new RuntimeException("错误的时间值:" + time);
        }
        if (h2 < 0 || h2 > 23 || i2 < 0 || i2 > 59 || s2 < 0 || s2 > 59) {
            throw new RuntimeException("错误的时间值:" + otherTime);
        }
        if (h1 != h2) {
            if (h1 <= h2)
                return -1;
            else
                return 1;
        } else {
            if (i1 != i2) {
                if (i1 <= i2)
                    return -1;
                else
                    return 1;
            } else {
                if (s1 == s2)
                    return 0;
                else if (s1 <= s2)
                    return -1;
                else
                    return 1;
            }
        }
    }

    /**
     * Null or empty input gives null without building a formatter; unparseable text also gives
     * null after printing the stack trace.
     */
    public static Date parseDate(String date, String format) {
        if (date == null || "".equals(date)) {
            return null;
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                return dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static String parseDate(Date date, String format) {
        if (date == null) {
            return null;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            return dateFormat.format(date);
        }
    }

    public static Date addDay(Date date, int offset) {
        // Adds whole multiples of 86,400,000 ms to the instant rather than calendar days. The 24L
        // makes the product long, so a large offset does not overflow int arithmetic before being
        // added.
        return new Date(date.getTime() + offset * 24L * 3600L * 1000L);
    }

    /**
     * Round trip through "yyyy-MM-dd": the input is parsed to local midnight, shifted by addDay,
     * and formatted with the same pattern.
     */
    public static String addDay(String date, int offset) {
        Date parsed = parseDate(date, "yyyy-MM-dd");
        return new SimpleDateFormat("yyyy-MM-dd").format(addDay(parsed, offset));
    }

    /**
     * Calendar.add carries across month and year ends, so adding 1 week to the last days of a
     * month lands in the next month.
     */
    public static Date addWeek(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.WEEK_OF_YEAR, offset);
        return calendar.getTime();
    }

    public static Date addMonth(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day to the target month's length, so the 31st plus one month
        // becomes the last day of a 30-day month.
        calendar.add(Calendar.MONTH, offset);
        return calendar.getTime();
    }

    public static String addMonth(String date, int offset) {
        Date parsed = parseDate(date, "yyyy-MM-dd");
        return new SimpleDateFormat("yyyy-MM-dd").format(addMonth(parsed, offset));
    }

    public static Date addYear(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, offset);
        return calendar.getTime();
    }

    public static String addYear(String date, int offset) {
        Date parsed = parseDate(date, "yyyy-MM-dd");
        return new SimpleDateFormat("yyyy-MM-dd").format(addYear(parsed, offset));
    }


    /**
     * Reads the density through WindowManager's default display, whereas dipToPx reads it from the
     * context's resources.
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public static float dp2Px(Context context, float dpValue) {
        return dpValue * getDensity(context);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The extra 0.5 makes a later cast to int round to nearest instead of truncating: at
        // density 1.5, 7 dp gives 10.5 + 0.5 = 11.0, which casts to 11.
        return dpValue * scale + 0.5f;
    }

    /**
     * Joins cells of a row with the single separator and rows with the doubled separator, so
     * {{"a","b"},{"c"}} becomes "a¹Ab¹A¹Ac". A null or empty array gives "".
     */
    public static String arrayEnCode(String[][] array) {
        StringBuilder buff = new StringBuilder();
        if (array != null && array.length > 0) {
            for (int rowSize = array.length, i = 0; i < rowSize; i++) {
                String[] items = array[i];
                for (int j = 0; j < items.length; j++) {
                    buff.append(items[j]);
                    if (j != items.length - 1) {
                        buff.append("¹A");
                    }
                }
                if (i != rowSize - 1) {
                    buff.append("¹A¹A");
                }
            }
        }
        return buff.toString();
    }

    public static String[][] arrayDeCode(String enArrayText) {
        // Rows must be split on the doubled separator before cells are split on the single one, or
        // each row boundary would turn into an empty cell. String.split drops trailing empty
        // strings, and an input of "" yields one row holding one empty cell.
        String[] rows = enArrayText.split("¹A¹A");
        String[][] retlt = new String[rows.length][];
        for (int rowSize = retlt.length, i = 0; i < rowSize; i++) {
            String[] items = rows[i].split("¹A");
            retlt[i] = items;
        }
        return retlt;
    }

    public static String arrayJoin(String[] array, String delimiter) {
        StringBuilder buff = new StringBuilder();
        if (array != null && array.length > 0) {
            for (String item : array) {
                buff.append(item).append(delimiter);
            }
            // Each item is followed by the delimiter, so the last delimiter-length characters are
            // deleted: {"a","b"} with "," gives "a,b," and then "a,b".
            int length = buff.toString().length();
            buff.delete(length - delimiter.length(), length);
        }
        return buff.toString();
    }

    /**
     * Throws IllegalArgumentException when birthDay is after now. The age is the difference in
     * years, minus one if this year's birthday has not arrived yet.
     */
    public static int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("出生时间大于当前时间!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // If the birth day of the month is later than today's, the birth month is bumped by one.
        // In the same month, born on the 15th and today the 10th, it then exceeds the current
        // month and the age drops by one.
        if (dayOfMonthBirth > dayOfMonthNow) {
            ++monthBirth;
            System.out.println(monthBirth);
        }
        if (monthBirth > monthNow) {
            age--;
        }
        return age;
    }

    /**
     * When either side is null or empty the other array itself is returned, not a copy, and two
     * nulls give null; otherwise the elements of a are followed by those of b.
     */
    public static String[] concat(String[] a, String[] b) {
        if (a == null || a.length == 0) {
            return b;
        }
        if (b == null || b.length == 0) {
            return a;
        }
        String[] ret = new String[a.length + b.length];
        System.arraycopy(a, 0, ret, 0, a.length);
        System.arraycopy(b, 0, ret, a.length, b.length);
        return ret;
    }

    public static String[][] concat(String[][] a, String[][] b) {
        if (a == null || a.length == 0) {
            return b;
        }
        if (b == null || b.length == 0) {
            return a;
        }
        // Only the row references are copied, so the result shares its inner arrays with a and b.
        String[][] ret = new String[a.length + b.length][];
        System.arraycopy(a, 0, ret, 0, a.length);
        System.arraycopy(b, 0, ret, a.length, b.length);
        return ret;
    }

    /**
     * Appends a comma after each element and cuts the last one off; the size check comes before
     * substring, so an empty list returns "" instead of failing on a length of -1.
     */
    public static String List2String(List<String> list) {
        String temp = "";
        for (int i = 0; i < list.size(); i++) {
            temp += list.get(i) + ",";
        }
        if (list.size() == 0)
            return "";
        return temp.substring(0, temp.length() - 1);
    }

    public static String Array2String(String[] str) {
        String temp = "";
        for (int i = 0; i < str.length; i++) {
            temp += str[i] + ",";
        }
        if (str.length == 0)
            return "";
        return temp.substring(0, temp.length() - 1);
    }

    public static String String2Number(String str) {
        // Removes every character that is not an ASCII digit, so "A12-3b" becomes "123".
        String numberRegex = "[^0-9]";
        Pattern p = Pattern.compile(numberRegex);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static double parseDouble(String str) {
        // TextUtils.isDigitsOnly rejects signs and decimal points, so "1.5" or "-2" returns 0.0
        // rather than the parsed value.
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            return Double.parseDouble(str);
        }
        return 0.0;
    }

    public static int parseInt(String str) {
        // Only plain digit strings are parsed, and anything else gives 0. A digit string larger
        // than the int range still reaches Integer.parseInt, which throws NumberFormatException.
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            return Integer.parseInt(str);
        }
        return 0;
    }
}
