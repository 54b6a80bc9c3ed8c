/*
 * Contract for a banner view that is sized, given an image URL and link, reports to a
 * BannerAdListener, and is destroyed.
 */
package com.brabevel.yesdk.comm.core.listener

import android.view.ViewGroup
import com.brabevel.yesdk.listener.BannerAdListener

interface YYCoreBannerListener {

    fun getView(): ViewGroup

    fun setConfig(width: Float,height: Float)

    fun loadResource(imgUrl:String,link: String?, jumpType: Int)

    fun setListener(adListener: BannerAdListener)

    fun destroy()
}
