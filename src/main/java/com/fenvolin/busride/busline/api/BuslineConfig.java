/*
 * Static accessors for the bus-line settings, each kept in shared preferences through PrefUtils
 * under a fixed key: the app key, city name, home-back flag, refresh and remind integers, and the
 * remind ring string. init writes the key and the city together. The integer constants sit beside
 * these accessors, but no method here checks stored values against them.
 */
package com.fenvolin.busride.busline.api;

import android.content.Context;

import com.fenvolin.busride.common.api.utils.PrefUtils;

public class BuslineConfig {

    /**
     * The fragment is named by a string literal, not a class reference, so renaming or moving that
     * class will not update it.
     */
    public static String getMainFragmentName(){
        return "com.fenvolin.busride.busline.fragment.XiaomaHomeFragment";
    }

    /**
     * Writes the app key and then the city name, each through its own PrefUtils call.
     */
    public static void init(Context context,String appKey,String cityName){
        setAppKey(context,appKey);
        setCityName(context,cityName);
    }

    public static void setAppKey(Context context, String key){
        PrefUtils.setStringSF(context,"bus_line_app_key",key);
    }
    public static String getAppKey(Context context){
       return PrefUtils.getStringSF(context,"bus_line_app_key");
    }

    public static void setCityName(Context context, String cityName){
        PrefUtils.setStringSF(context,"bus_line_city_name",cityName);
    }
    public static String getCityName(Context context){
        return PrefUtils.getStringSF(context,"bus_line_city_name");
    }


    /**
     * Stored under its own key, apart from the user-center settings below.
     */
    public static void setBack(Context context,boolean status){
        PrefUtils.setBooleanSF(context,"bus_line_home_back",status);
    }

    public static boolean getBack(Context context){
        return PrefUtils.getBooleanSF(context,"bus_line_home_back");
    }


    /**
     * These strings are the preference keys that setRefresh, setRemind, setRemindRing and their
     * getters use.
     */
    public static String USERCENTER_REFRESH = "usercenter_refresh";
    public static String USERCENTER_REMIND = "usercenter_remind";
    public static String USERCENTER_REMIND_RING = "usercenter_remind_ring";

    public static final int USERCENTER_AUTO_SETTING_NONE = 0;
    public static final int USERCENTER_AUTO_SETTING_10 = 10;
    public static final int USERCENTER_AUTO_SETTING_15 = 15;

    public static final int USERCENTER_REMIND_AHEAD_0 = 0;
    public static final int USERCENTER_REMIND_AHEAD_1 = 1;
    public static final int USERCENTER_REMIND_AHEAD_2 = 2;
    public static final int USERCENTER_REMIND_AHEAD_3 = 3;


    /**
     * Stores any int unchanged; no method here limits it to the AUTO_SETTING constants.
     */
    public static void setRefresh(Context context,int i){
        PrefUtils.setIntergerSF(context, BuslineConfig.USERCENTER_REFRESH,i);
    }

    /**
     * Returns 0 when nothing is stored, which equals USERCENTER_AUTO_SETTING_NONE.
     */
    public static int getRefresh(Context context){
        return  PrefUtils.getIntergerSF(context, BuslineConfig.USERCENTER_REFRESH,0);
    }

    public static void setRemind(Context context,int i){
        PrefUtils.setIntergerSF(context, BuslineConfig.USERCENTER_REMIND,i);
    }

    /**
     * Also returns 0 when unset, matching USERCENTER_REMIND_AHEAD_0.
     */
    public static int getRemind(Context context){
        return  PrefUtils.getIntergerSF(context, BuslineConfig.USERCENTER_REMIND,0);
    }

    public static void setRemindRing(Context context, String s){
        PrefUtils.setStringSF(context,BuslineConfig.USERCENTER_REMIND_RING,s);
    }

    /**
     * Unlike the integer getters, this passes no default and relies on PrefUtils for the unset
     * case.
     */
    public static String getRemindRing(Context context){
        return  PrefUtils.getStringSF(context,BuslineConfig.USERCENTER_REMIND_RING);
    }
}
