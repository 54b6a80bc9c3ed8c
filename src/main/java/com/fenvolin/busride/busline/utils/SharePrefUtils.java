/*
 * Static accessors for saved app settings and user state, all stored through PrefUtils under fixed
 * keys: the login flag and account data, reminder ring and reminder and refresh settings, the
 * located city code, a tip counter, and an ad response object. City details are kept as a JSON
 * string and decoded with Gson on each read. getAppKey and getCityName fall back to fixed defaults
 * when no city is stored or the field is null.
 */
package com.fenvolin.busride.busline.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvolin.busride.busline.core.net.bean.CityInfo;
import com.fenvolin.busride.busline.core.net.bean.GetAdResponse;
import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.utils.PrefUtils;

import java.lang.ref.WeakReference;

public class SharePrefUtils {
    private static final String CITY_INFO = "city_info";
    private static WeakReference<Context> mContext;
    public static final String SP_GROUP_ID = "config";
    public static final String APP_TIP_NUMBER = "app_tip_number";

    public static boolean hasLogin(Context context) {
        return PrefUtils.getBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG);
    }

    public static void updateLoginState(Context context, boolean state) {
        PrefUtils.setBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG, state);
    }

    /**
     * Removes the stored account, base profile info and last-read time, then clears the login flag
     * through updateLoginState, so hasLogin reports false afterwards.
     */
    public static void userExit(Context context) {
        PrefUtils.removeSF(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT);
        PrefUtils.removeSF(context, CommonConstant.USERCENTER_BASE_INFO_KEY);
        PrefUtils.removeSF(context, CommonConstant.USERCENTER_LAST_READ_TIME);
        updateLoginState(context, false);
    }

    public static String getRemindRing(Context context) {
        return PrefUtils.getStringSF(context, CommonConstant.USERCENTER_REMIND_RING);
    }

    public static void setRemindRing(Context context, String remindRing) {
        PrefUtils.setStringSF(context, CommonConstant.USERCENTER_REMIND_RING, remindRing);
    }

    /**
     * Reads the reminder setting as an int with a default of 0 when nothing has been stored.
     */
    public static int getRemind(Context context) {
        return PrefUtils.getIntergerSF(context, CommonConstant.USERCENTER_REMIND, 0);
    }

    public static void setRemind(Context context, int remind) {
        PrefUtils.setIntergerSF(context, CommonConstant.USERCENTER_REMIND, remind);
    }

    public static int getRefresh(Context context) {
        return PrefUtils.getIntergerSF(context, CommonConstant.USERCENTER_REFRESH, 0);
    }

    public static void setRefresh(Context context, int remind) {
        PrefUtils.setIntergerSF(context, CommonConstant.USERCENTER_REFRESH, remind);
    }


    public static void setLocCityCode(Context context, String cityCode) {
        PrefUtils.setStringSF(context, "loc_city_code", cityCode);
    }

    public static String getLocCityCode(Context context) {
        return PrefUtils.getStringSF(context, "loc_city_code");
    }


    public static boolean isCouponEnable(Context context) {

        return true;
    }

    public static String getAppKey(Context context) {
        CityInfo cityInfo = getCityInfo(context);
        if (cityInfo != null && cityInfo.getAppKey() != null) {
            return cityInfo.getAppKey();
        }
        return "YOUR_APP_KEY";
    }

    public static String getCityName(Context context) {
        CityInfo cityInfo = getCityInfo(context);
        if (cityInfo != null && cityInfo.getCity() != null) {
            return cityInfo.getCity();
        }
        return "成都市";
    }

    /**
     * The stored string is read with a null default, so a missing entry is told apart from stored
     * JSON and yields null rather than a CityInfo. A new Gson instance decodes the string on every
     * call.
     */
    public static CityInfo getCityInfo(Context context) {
        String cityInfoStr = PrefUtils.getStringSF(context, CITY_INFO, null);
        Gson gson = new Gson();
        CityInfo cityInfo = null;
        if (cityInfoStr != null) {
            cityInfo = gson.fromJson(cityInfoStr, CityInfo.class);
        }
        return cityInfo;
    }


    public static int getTipNumber(Context context) {
        return PrefUtils.getIntergerSF(context, APP_TIP_NUMBER, 0);
    }

    public static void setTipNumber(Context context, int value) {
        PrefUtils.setIntergerSF(context, APP_TIP_NUMBER, value);
    }

    /**
     * Saved through PrefUtils.saveDeviceData under its own key, and read back by getXiaomaAd as a
     * GetAdResponse object.
     */
    public static void setXiaomaAd(Context context, GetAdResponse getAdBannerResponse) {
        PrefUtils.saveDeviceData(context, "XIAOMA_AD", getAdBannerResponse);
    }

    public static GetAdResponse getXiaomaAd(Context context) {
        GetAdResponse getAdBannerResponse = PrefUtils.getDeviceData(context, "XIAOMA_AD", GetAdResponse.class);
        return getAdBannerResponse;
    }
}
