/*
 * Small helpers over the context's resources and the activity window: package name, dp to pixel
 * conversion, screen size in pixels and status bar flags.
 */
package com.brabevel.yesdk.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager

object AppUtils {
    fun getPackageName(context: Context): String = context.packageName
}

object DensityUtil {
    /**
     * Adds 0.5 before truncating, which rounds: 50 dp at density 2.75 is 137.5, giving 138 px.
     */
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

object YYUIUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

object StatusUtils {
    /** fullScreen hides the status bar; darkText draws its icons dark on a light page. */
    fun setSystemStatus(activity: Activity, fullScreen: Boolean, darkText: Boolean) {
        if (fullScreen) activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The assignment replaces any earlier systemUiVisibility flags, and passing false clears
        // neither flag.
        if (darkText) activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
