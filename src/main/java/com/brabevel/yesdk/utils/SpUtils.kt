/*
 * Holds the preference keys for each ad platform's ids, the last platform shown per ad type and
 * the last playback orientation. It also wraps reads and writes to a single store. Each call
 * builds a new SecuritySharedPreference over the same store name, so values saved through
 * saveString or saveInt are returned by getString or getInt. Missing strings read as null and
 * missing ints read as 0. Writes use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.brabevel.yesdk.utils

import android.content.Context

object SpUtils {

    /**
     * Key for the app id that YYSplash sends as app_id.
     */
    const val YOUE_ID = "ye_id"

    /**
     * 自有平台
     */
    const val Y_SPLASH_ID = "yy_splash_id"
    const val Y_BANNER_ID = "yy_banner_id"

    /**
     * 穿山甲
     */
    const val C_ID = "csj_id"
    const val C_SPLASH_ID = "csj_splash_id"
    const val C_BANNER_ID = "csj_banner_id"
    const val C_INTERSTITIAL_ID = "csj_interstitial_id"
    const val C_FULLSCREEN_VIDEO_ID = "csj_fullScreen_video_id"
    const val C_REWARD_ID = "csj_rewardVideo_id"
    const val C_STREAM_ID = "csj_stream_id"
    const val C_DRAW_STREAM_ID = "csj_draw_stream_id"

    /**
     * Gdt优量汇
     */
    const val G_ID = "gdt_id"
    const val G_SPLASH_ID = "gdt_splash_id"
    const val G_BANNER_ID = "gdt_banner_id"
    const val G_INTERSTITIAL_ID = "gdt_interstitial_id"
    const val G_FULLSCREEN_VIDEO_ID = "gdt_fullScreen_video_id"
    const val G_REWARD_ID = "gdt_rewardVideo_id"
    const val G_STREAM_ID = "gdt_stream_id"

    /**
     * Baidu百度
     */
    const val B_ID = "baidu_id"
    const val B_SPLASH_ID = "baidu_splash_id"
    const val B_BANNER_ID = "baidu_banner_id"
    const val B_INTERSTITIAL_ID = "baidu_interstitial_id"
    const val B_REWARD_ID = "baidu_rewardVideo_id"



    // 记录上次展示的广告方案
    const val SPLASH_P = "splash_last_platform"
    /**
     * These keys store which platform was last shown for each ad type.
     */
    const val BANNER_P = "banner_last_platform"
    const val INTERSTITIAL_P = "interstitial_last_platform"
    const val FULLSCREEN_V_P = "fullScreen_video_last_platform"
    const val REWARD_V_P = "rewardVideo_last_platform"
    const val STREAM_P = "stream_last_platform"
    const val DRAW_STREAM_P = "draw_stream_last_platform"

    // 记录上一次播放方向
    const val INTERSTITIAL_LAST_O = "interstitial_last_orientation"
    /**
     * These keys store the last playback orientation for each full-screen ad type.
     */
    const val FULLSCREEN_V_LAST_O = "fullScreen_video_last_orientation"
    const val REWARD_V_LAST_O = "rewardVideo_last_orientation"

    /**
     * Every read and write in this object uses this one private store name.
     */
    private const val CONFIG_NAME = "ye_ad_config"

    fun getString(context: Context, key: String): String? {
        // Returns null when the key was never saved or has been cleared.
        return SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE).getString(key, null)
    }

    fun getInt(context: Context, key: String): Int {
        // An absent key reads as 0, so a stored 0 cannot be told apart from no value.
        return SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE).getInt(key,0)
    }

    fun saveString(context: Context, key: String, value: String?) {
        // Null, empty or whitespace-only values are ignored and the previous value is kept; for
        // example, saveString(ctx, key, "  ") leaves the old string in place.
        if (value.isNullOrBlank()) {
            return
        }
        val editor = SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun saveInt(context: Context, key: String, value: Int) {
        val editor = SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun clearAll(context: Context) {
        // Removes every key in the store, including the platform ids and the last-platform
        // records.
        SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }


}
