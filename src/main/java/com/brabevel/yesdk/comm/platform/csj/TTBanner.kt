/*
 * Loads a Pangle (TTAdNative) express banner for a placement and relays its render, interaction
 * and dislike events to a BannerAdListener. The call order is setConfig and the two-argument
 * setListener, then startLoad, since those lateinit fields are read during loading. Load failures
 * go first to the internal event listener, up to a fixed count, and only after that to the public
 * listener. On success, only the first returned ad is kept, rendered and bound. It replaces and
 * destroys any ad held from an earlier load.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

class TTBanner : YYBannerProxy {

    private lateinit var mContext: Activity
    private lateinit var mConfig: AdPlacement
    private lateinit var mAdListener: BannerAdListener
    private lateinit var mEventListener: YYBannerProxy.UEInternalEventListener

    private var mTTAd: TTNativeExpressAd? = null
    private var mTTAdNative: TTAdNative? = null
    private var slot: AdSlot? = null
    /**
     * retryFrequency caps how many failures go to the internal event listener. retryCount is never
     * reset in this class.
     */
    private val retryFrequency = 2
    private var retryCount = 0

    override fun setListener(
        adListener: BannerAdListener,
        eventListener: YYBannerProxy.UEInternalEventListener
    ) {
        this.mAdListener = adListener
        this.mEventListener = eventListener
    }


    override fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {

        super.setDownloadConfirmListener(downloadListener)

    }

    override fun setListener(adListener: BannerAdListener) {
        super.setListener(adListener)
    }

    override fun setConfig(context: Activity, adPlacement: AdPlacement) {
        this.mContext = context
        this.mConfig = adPlacement
    }

    /**
     * A null or empty code id is rejected before any SDK call, reported as error 1 to the internal
     * listener.
     */
    override fun startLoad(initCodeId: String?) {

        if (initCodeId.isNullOrEmpty()) {
            UELogger.e("C Module The Initial Id is Null")
            mEventListener.onError(1)
            return
        }
        load(initCodeId)
    }

    /**
     * Releases only the ad currently held. An ad replaced during loading has already been
     * destroyed.
     */
    override fun destroy() {
        mTTAd?.destroy()
    }

    private fun load(code: String?) {
        val manager = TTAdManagerHolder.get()
        this.mTTAdNative = manager.createAdNative(mContext)
        // Carousel placements ask for three ads, others for one. Both use the placement's width
        // and height as the accepted express size.
        val builder = if (mConfig.isCarousel()) {
            AdSlot.Builder().setCodeId(code).setAdCount(3)
                .setExpressViewAcceptedSize(
                    mConfig.width.toFloat(),
                    mConfig.height.toFloat()
                )
        } else {
            AdSlot.Builder().setCodeId(code).setAdCount(1)
                .setExpressViewAcceptedSize(
                    mConfig.width.toFloat(),
                    mConfig.height.toFloat()
                )
        }
        slot = builder.build()
        mTTAdNative?.loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {

            // With retryFrequency 2, the first failure (count 0) and second failure (count 1) go
            // to the event listener as error 1. From the third failure on, the SDK code and
            // message go to the public listener.
            override fun onError(code: Int, message: String?) {
                if (retryCount < retryFrequency) {
                    UELogger.w("c--$code msg--$message Start retry-Num:$retryCount")
                    mEventListener.onError(1)
                    retryCount++
                } else {
                    mAdListener.onError(code, message)
                }
            }

            // An empty or null list ends the load silently, with no callback to either listener.
            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads == null || ads.size == 0) {
                    return
                }
                // The previous ad is destroyed before the reference is overwritten, so only one ad
                // is held at a time.
                mTTAd?.destroy()
                mTTAd = ads[0]

                mTTAd?.apply {
                    // Sets the carousel slide interval to 30,000 ms.
                    setSlideIntervalTime(30 * 1000)
                }
                mTTAd?.render()
                bindAdListener(mTTAd)
            }
        })
    }

    private fun bindAdListener(ad: TTNativeExpressAd?) {
        ad?.apply {
            setExpressInteractionListener(object :
                TTNativeExpressAd.AdInteractionListener {

                override fun onAdDismiss() {
                    mAdListener.onClosed()
                }

                override fun onAdClicked(view: View?, type: Int) {
                    mAdListener.onClicked()
                }

                override fun onAdShow(view: View?, type: Int) {
                    mAdListener.onShow()
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    mAdListener.onError(code, msg)
                }

                // The public listener receives the ad view only after rendering succeeds, not when
                // the load completes.
                override fun onRenderSuccess(
                    view: View?,
                    width: Float,
                    height: Float
                ) {
                    mAdListener.onLoaded(view)
                }
            })
            bindDislike(this)
        }
    }

    /**
     * Forwards the dislike dialog events of the ad to the banner listener.
     */
    private fun bindDislike(ad: TTNativeExpressAd) {
        ad.setDislikeCallback(mContext, object : TTAdDislike.DislikeInteractionCallback {

            override fun onShow() {
                mAdListener.onDislikeShow()
            }

            override fun onSelected(code: Int, msg: String?, p2: Boolean) {
                mAdListener.onDislikeSelected(code, msg)
            }

            override fun onCancel() {
                mAdListener.onDislikeCanceled()
            }

        })
    }

}
