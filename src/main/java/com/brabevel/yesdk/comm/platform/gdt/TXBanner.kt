/*
 * Wraps a GDT unified banner behind the SDK's banner proxy. setConfig stores the activity and
 * placement, the two-argument setListener stores the ad and internal event listeners, and
 * startLoad builds and loads the view. All four fields are lateinit, so both setters must run
 * before startLoad. SDK callbacks are passed on to the ad listener, while load failures go first
 * to the internal event listener and only later to the ad listener. setDownloadConfirmListener and
 * destroy act on the view built by the latest load.
 */
package com.brabevel.yesdk.comm.platform.gdt

import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.listener.UEConfirmCallBack
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.DensityUtil
import com.brabevel.yesdk.utils.UELogger

class TXBanner : YYBannerProxy {

    /**
     * Null until the first load, and replaced by each later load, so destroy only reaches the
     * latest view.
     */
    private var mUBannerV: UnifiedBannerView? = null
    private lateinit var mAdListener: BannerAdListener
    private lateinit var mContext: Activity
    private lateinit var mConfig: AdPlacement
    private lateinit var mEventListener: YYBannerProxy.UEInternalEventListener

    /**
     * Counts the failures sent to the internal event listener. Nothing in this class resets it, so
     * it counts across every load on one instance.
     */
    private var retryCount = 0
    private val retryFrequency = 2


    /**
     * This only forwards to the proxy's default and leaves mAdListener and mEventListener unset,
     * so the two-argument overload is still needed before loading.
     */
    override fun setListener(adListener: BannerAdListener) {
        super.setListener(adListener)
    }

    override fun setConfig(context: Activity, adPlacement: AdPlacement) {
        mContext = context
        mConfig = adPlacement
    }

    override fun setListener(adListener: BannerAdListener, eventListener: YYBannerProxy.UEInternalEventListener) {
        mAdListener = adListener
        mEventListener = eventListener
    }


    override fun startLoad(id: String?) {
        // A null or empty id never builds a view, and it is reported to the internal event
        // listener with code 2.
        if (!id.isNullOrEmpty()) {
            load(id)
        } else {
            UELogger.e("g Module The Initial Id is Null")
            mEventListener.onError(2)
        }
    }

    override fun destroy() {
        mUBannerV?.destroy()
    }

    override fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        // Because of the safe call, this does nothing until a load has created the banner view.
        mUBannerV?.setDownloadConfirmListener(object : DownloadConfirmListener {
            override fun onDownloadConfirm(
                context: Activity,
                scenes: Int,
                infoUrl: String,
                callBack: DownloadConfirmCallBack
            ) {
                downloadListener.onDownloadConfirm(
                    context,
                    bindDownloadConfirmCallback(callBack)
                )
            }

        })
    }

    private fun load(id: String) {
        val listener: UnifiedBannerADListener = object : UnifiedBannerADListener {
            override fun onNoAD(adError: AdError?) {
                // With retryFrequency 2, the first failure (count 0) and the second (count 1) go
                // to the internal event listener with code 2. The third sees count 2 and is passed
                // to the ad listener with the SDK's code and message.
                if (retryCount < retryFrequency) {
                    UELogger.w("c--${adError?.errorCode} msg--${adError?.errorMsg} Start retry-Num:${retryCount}")
                    mEventListener.onError(2)
                    retryCount++
                } else {
                    mAdListener.onError(
                        adError?.errorCode,
                        adError?.errorMsg
                    )
                }
            }

            override fun onADReceive() {
                // The placement's width and height are in dp and are converted to pixels before
                // the view is handed to the listener.
                mUBannerV?.layoutParams =
                    ViewGroup.LayoutParams(
                        DensityUtil.dip2px(mContext, mConfig.getWidth()),
                        DensityUtil.dip2px(mContext, mConfig.getHeight())
                    )
                mAdListener.onLoaded(mUBannerV)
            }

            override fun onADExposure() {
                mAdListener.onShow()
            }

            override fun onADClosed() {
                mAdListener.onClosed()
            }

            override fun onADClicked() {
                mAdListener.onClicked()
            }

            override fun onADLeftApplication() {

            }

            override fun onADOpenOverlay() {
                mAdListener.onShowAdOverLay()
            }

            override fun onADCloseOverlay() {
                mAdListener.onAdCloseOverLay()
            }
        }
        mUBannerV = UnifiedBannerView(mContext, id, listener)
        // Carousel placements get a refresh interval of 30 and all others get 0.
        if (mConfig.isCarousel()) {
            mUBannerV?.setRefresh(30)
        } else {
            mUBannerV?.setRefresh(0)
        }
        mUBannerV?.loadAD()

    }

    /**
     * Adapts the GDT callback to the SDK's own confirm callback. With a null callback, both
     * methods do nothing.
     */
    private fun bindDownloadConfirmCallback(callback: DownloadConfirmCallBack?): UEConfirmCallBack {
        return object : UEConfirmCallBack {
            override fun onConfirm() {
                callback?.onConfirm()
            }

            override fun onCancel() {
                callback?.onCancel()
            }
        }
    }
}
