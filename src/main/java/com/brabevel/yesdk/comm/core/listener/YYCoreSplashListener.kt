/*
 * Contract for a splash View set up with skip and timeout settings, loaded from a file path, and
 * reporting to a SplashListener.
 */
package com.brabevel.yesdk.comm.core.listener

import android.view.View
import com.brabevel.yesdk.listener.SplashListener

interface YYCoreSplashListener {

    interface YYCoreSplashEvent {
        fun onViewError()
    }

    val view: View

    fun setConfig(isCustomSkip:Boolean,timeOut:Int)

    fun loadResource(filePath:String, link: String?, jumpType: Int)

    fun setListener(listener: SplashListener)



}
