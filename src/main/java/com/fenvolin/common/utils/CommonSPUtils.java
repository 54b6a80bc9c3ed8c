/*
 * Typed getters and setters over PrefUtils for persisted app-wide state: the login flag, phone
 * number and user profile, the push toggle, the last position and city code, welcome ads,
 * first-run markers, the agreed privacy version and a send time. Each setting lives under a fixed
 * key string, and its getter and setter must use exactly the same one. Keys are case-sensitive, so
 * "IS_FIRST_SHOW_Agreement" and "IS_FIRST_SHOW_GPS" are separate entries. Objects are stored and
 * loaded with saveDeviceData and getDeviceData, with a class token for the read.
 */
package com.fenvolin.common.utils;

import android.content.Context;

import com.fenvolin.common.entity.GetWelcomeAdResponse;
import com.fenvolin.common.entity.LoginResponse;

public class CommonSPUtils {

    public static boolean asLogin(Context context) {
        return PrefUtils.getBooleanSF(context, "usercenter_login_flag");
    }


    public static void updateLoginState(Context context, boolean isLogin) {
        PrefUtils.setBooleanSF(context, "usercenter_login_flag", isLogin);
    }

    public static void setLoginTel(Context context, String tel) {
        PrefUtils.setStringSF(context, "usercenter_login_tel", tel);
    }

    public static String getLoginTel(Context context) {
        return PrefUtils.getStringSF(context, "usercenter_login_tel");
    }

    public static LoginResponse getUserInfo(Context context) {
        // The stored profile is read back as a LoginResponse, the same type setUserInfo writes.
        return PrefUtils.getDeviceData(context, "usercenter_user_info", LoginResponse.class);
    }

    public static void setUserInfo(Context context, LoginResponse loginResponse) {
        PrefUtils.saveDeviceData(context, "usercenter_user_info", loginResponse);
    }

    /**
     * Removes the three login keys and resets the send time to 0. Since 0 is also getSendTime's
     * default, a logged-out user reads the same as one who never sent.
     */
    public static void clearUserInfo(Context context) {
        PrefUtils.removeSF(context, "usercenter_login_flag");
        PrefUtils.removeSF(context, "usercenter_login_tel");
        PrefUtils.removeSF(context, "usercenter_user_info");
        setSendTime(context, 0L);
    }

    public static boolean asPushClosed(Context context) {
        return PrefUtils.getBooleanSF(context, "USERCENTER_PUSH_CLOSE");
    }


    public static void setPushClosed(Context context, boolean isClosed) {
        PrefUtils.setBooleanSF(context, "USERCENTER_PUSH_CLOSE", isClosed);
    }


    /**
     * Coordinates are narrowed to float, which keeps about seven significant digits: a longitude
     * of 113.9234567 is stored as roughly 113.92346. The getters widen the value back to double
     * but cannot restore the lost digits.
     */
    public static void setCurrentPosition(Context context, double latitude, double longitude, String cityCode) {
        PrefUtils.setFloatSF(context, "xiaoma_latitude", (float) latitude);
        PrefUtils.setFloatSF(context, "xiaoma_longitude", (float) longitude);
        PrefUtils.setStringSF(context, "xiaoma_city_code", cityCode);
    }

    public static double getCurrentLatitude(Context context) {
        return PrefUtils.getFloatSF(context, "xiaoma_latitude");
    }

    public static double getCurrentLongitude(Context context) {
        return PrefUtils.getFloatSF(context, "xiaoma_longitude");
    }

    public static String getCurrentCityCode(Context context) {
        return PrefUtils.getStringSF(context, "xiaoma_city_code");
    }

    public static void setWelcomeAds(Context context, GetWelcomeAdResponse welcomeAdResponse) {
        PrefUtils.saveDeviceData(context, "xiaoma_welcome_ads", welcomeAdResponse);
    }

    public static GetWelcomeAdResponse getWelcomeAdResponse(Context context) {
        return PrefUtils.getDeviceData(context, "xiaoma_welcome_ads", GetWelcomeAdResponse.class);
    }

    /**
     * Only ever stores true, so once this is called the getter keeps returning true until the key
     * is removed.
     */
    public static void setIsFirstOpen(Context context) {
        PrefUtils.setBooleanSF(context, "IS_FIRST_OPEN", true);
    }

    public static boolean getIsFirstOpen(Context context) {
        return PrefUtils.getBooleanSF(context, "IS_FIRST_OPEN");
    }

    public static boolean getIsFirstShow(Context context) {
        return PrefUtils.getBooleanSF(context, "IS_FIRST_SHOW_GPS");
    }

    /**
     * Like setIsFirstOpen, this only ever writes true.
     */
    public static void setIsFirstShow(Context context) {
        PrefUtils.setBooleanSF(context, "IS_FIRST_SHOW_GPS", true);
    }

    public static boolean getIsFirstShowAgreement(Context context) {
        return PrefUtils.getBooleanSF(context, "IS_FIRST_SHOW_Agreement");
    }

    public static void setIsFirstShowAgreement(Context context) {
        PrefUtils.setBooleanSF(context, "IS_FIRST_SHOW_Agreement", true);
    }

    public static int getUserAgreePrivacyVersion(Context context) {
        // Returns 0 when no version has been stored.
        return PrefUtils.getIntergerSF(context, "user_agree_privacy_version", 0);
    }

    public static void setUserAgreePrivacyVersion(Context context, int version) {
        PrefUtils.setIntergerSF(context, "user_agree_privacy_version", version);
    }


    public static boolean getIsFirstMain(Context context) {
        // Defaults to true when unset. The other flags here use PrefUtils' two-argument getter
        // instead.
        return PrefUtils.getBooleanSF(context, "is_first_main", true);
    }

    public static void setIsFirstMain(Context context,boolean isFirstMain) {
         PrefUtils.setBooleanSF(context, "is_first_main", isFirstMain);
    }

    public static void setSendTime(Context context, long time) {
        PrefUtils.setLongSF(context,"is_send_time",time);
    }

    public static long getSendTime(Context context) {
        // Returns 0 when nothing has been stored, and clearUserInfo also writes 0.
        return PrefUtils.getLongSF(context,"is_send_time",0L);
    }
}
