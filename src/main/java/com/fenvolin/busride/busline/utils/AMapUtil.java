/*
 * Formats a duration in seconds as Chinese text in hours and minutes, minutes, or seconds.
 */
package com.fenvolin.busride.busline.utils;

public class AMapUtil {

    /** Seconds as text, e.g. 4500 gives "1小时15分钟". */
    public static String getFriendlyTime(long second) {
        // Exactly 3600 is not above the bound, so it gives "60分钟". Leftover seconds are dropped,
        // e.g. 3661 gives "1小时1分钟".
        if (second > 3600) {
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }
}
