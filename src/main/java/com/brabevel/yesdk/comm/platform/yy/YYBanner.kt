/*
 * Loads a banner from the SDK's own ad server. startLoad posts the stored app id and the ad id to
 * ad/api/customAd through UERepository. A reply with code 1 and data hands the file, link and jump
 * mode to a lazily built YYBannerView, sized from the AdPlacement. setConfig must come before
 * startLoad and destroy, since the view is built from mContext on first use. Errors go to the
 * BannerAdListener.
 */
package com.brabevel.yesdk.comm.platform.yy

import android.app.Activity

import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.CustomAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreBannerListener
import com.brabevel.yesdk.comm.core.view.YYBannerView
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.AppUtils
import com.brabevel.yesdk.utils.SpUtils

class YYBanner : YYBannerProxy {
    private lateinit var mContext: Activity
    private lateinit var mAdPlacement: AdPlacement
    private lateinit var mAdListener: BannerAdListener

    /**
     * 不实现
     */
    override fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        // Falls through to the proxy interface's default body.
        super.setDownloadConfirmListener(downloadListener)
    }

    override fun setConfig(context: Activity, adPlacement: AdPlacement) {
        mContext = context
        mAdPlacement = adPlacement
    }

    override fun setListener(adListener: BannerAdListener) {
        mAdListener = adListener
    }

    /**
     * Stores the app's listener as the one-argument form does; the own platform's errors go to it.
     */
    override fun setListener(
        adListener: BannerAdListener,
        eventListener: YYBannerProxy.UEInternalEventListener
    ) {
        mAdListener = adListener
    }

    override fun destroy() {
        // Goes through the lazy view, so destroying a banner that never loaded first creates the
        // view and then destroys it.
        getBannerView().destroy()
    }

    override fun startLoad(id: String?) {
        // A null id starts no request and fires no callback.
        id?.let { getBannerAdInfo(it) }

    }

    private fun getBannerAdInfo(id: String) {
        // The view gets the app listener before any resource is loaded into it.
        getBannerView().setListener(mAdListener)
        val yeid = SpUtils.getString(mContext, "ye_id")
        UERepository.getObject("POST",
            "ad/api/customAd",
            hashMapOf<String, String>().apply {
                // ye_id must already be stored; a missing value throws NullPointerException here,
                // before any request is sent.
                put("app_id", yeid!!)
                put("ad_id", id)
                put("package_name", AppUtils.getPackageName(mContext))
                put("app_type", "Android")
                put("ad_type", "3")
            },
            CustomAdMode::class.java,
            object :
                UENetworkResult<CustomAdMode>() {
                override fun onSuccess(result: CustomAdMode?) {
                    if (result != null && result.code == 1 && result.data != null) {
                        getBannerView()
                            .loadResource(
                                result.data.ad_file,
                                result.data.ad_link,
                                result.data.jump_way
                            )
                        getBannerView()
                            .setConfig(
                                mAdPlacement.width,
                                mAdPlacement.height
                            )
                    } else {
                        // A null result sends null for both the code and the message.
                        mAdListener.onError(result?.code, result?.msg)
                    }
                }

                override fun onFailed(errorCode: Int, e: java.lang.Exception?) {
                    // Transport failures keep the error code but replace the message with a fixed
                    // text.
                    mAdListener.onError(errorCode, "server error, please check your network config")
                    e?.printStackTrace()
                }
            })
    }

    private val bannerView: YYBannerView by lazy { YYBannerView(mContext) }

    /**
     * Exposes the view only through the YYCoreBannerListener interface, which is all this class
     * calls.
     */
    private fun getBannerView(): YYCoreBannerListener {
        return bannerView
    }


}
