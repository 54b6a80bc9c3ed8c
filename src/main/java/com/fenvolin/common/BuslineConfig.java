/*
 * Static accessors that store bus-line settings through PrefUtils, each pair reading and writing
 * one preference key. The keys cover the app key, city name, a back flag, the refresh value, the
 * remind type and a ring value. init writes the app key and city name in one call.
 * getMainFragmentName returns a fixed class name and touches no stored value.
 */
package com.fenvolin.common;

import android.content.Context;

import com.fenvolin.common.utils.PrefUtils;

public class BuslineConfig {

    /**
     * Preference keys; changing a key's text leaves values stored under the old text unreachable.
     */
    private static final String BUS_LINE_APP_KEY = "bus_line_app_key";

    private static final String BUS_LINE_CITY_NAME = "bus_line_city_name";

    private static final String BUS_LINE_HOME_BACK = "bus_line_home_back";

    /**
     * These keys are public and not final, so assigning a new value at runtime sends every later
     * read and write to a different preference.
     */
    public  static String USERCENTER_REFRESH="usercenter_refresh";

    public  static String USERCENTER_REMIND="usercenter_remind";

    public static final int USERCENTER_REMIND_AHEAD_0=0;

    public static final int USERCENTER_REMIND_AHEAD_1=1;

    public static final int USERCENTER_REMIND_AHEAD_2=2;

    public static final int USERCENTER_REMIND_AHEAD_3=3;

    /**
     * Refresh values for setRefresh; NONE is 0, which is also what getRefresh returns when nothing
     * was saved.
     */
    public static final int USERCENTER_AUTO_SETTING_10=10;

    public static final int USERCENTER_AUTO_SETTING_15=15;

    public static final int USERCENTER_AUTO_SETTING_NONE=0;

    public  static String USERCENTER_REMIND_RING="usercenter_remind_ring";

    public static void init(Context context, String appKey, String cityName){
        setAppKey(context,appKey);
        setCityName(context,cityName);
    }

    public static void setAppKey(Context context, String appKey){
        PrefUtils.setStringSF(context,BUS_LINE_APP_KEY,appKey);
    }

    public static String getAppKey(Context context){
        return PrefUtils.getStringSF(context, BUS_LINE_APP_KEY);
    }

    public static void setCityName(Context context, String cityName){
        PrefUtils.setStringSF(context,BUS_LINE_CITY_NAME,cityName);
    }

    public static String getCityName(Context context){
        return PrefUtils.getStringSF(context, BUS_LINE_CITY_NAME);
    }

    public static void setBack(Context context, boolean isBack){
        PrefUtils.setBooleanSF(context, BUS_LINE_HOME_BACK,isBack);
    }

    public static boolean getBack(Context context){
        return PrefUtils.getBooleanSF(context,BUS_LINE_HOME_BACK);
    }

    /**
     * 设置:开启/关闭 自动刷新模式
     * */
    public static void setRefresh(Context context,int refreshtime){
        PrefUtils.setIntergerSF(context,USERCENTER_REFRESH,refreshtime);
    }

    /**
     * 获取:是否开启了自动刷新模式
     * */
    public static int getRefresh(Context context){
        // Before any setRefresh call this yields 0 (USERCENTER_AUTO_SETTING_NONE); after
        // setRefresh(context, 15) it yields 15.
        return PrefUtils.getIntergerSF(context, USERCENTER_REFRESH, USERCENTER_AUTO_SETTING_NONE);
    }

    public static void setRemind(Context context,int remindType){
        PrefUtils.setIntergerSF(context,USERCENTER_REMIND,remindType);
    }

    /**
     * 获取:提前提醒设置
     * */
    public static int getRemind(Context context){
        // Falls back to USERCENTER_REMIND_AHEAD_0, which is 0, when no remind type was stored.
        // Stored values are not checked against the 0 to 3 constants.
        return PrefUtils.getIntergerSF(context, USERCENTER_REMIND, USERCENTER_REMIND_AHEAD_0);
    }

    /**
     * 设置:铃声提醒广播值
     * */
    public static void setRemindRing(Context context,String ring){
        PrefUtils.setStringSF(context, USERCENTER_REMIND_RING,ring);
    }

    /**
     * 获取:铃声提醒广播值
     * */
    public static String getRemindRing(Context context){
        return PrefUtils.getStringSF(context,USERCENTER_REMIND_RING);
    }

    public static String getMainFragmentName(){
        return "com.fenvolin.busride.busline.fragment.XiaomaHomeFragment";
    }

}
