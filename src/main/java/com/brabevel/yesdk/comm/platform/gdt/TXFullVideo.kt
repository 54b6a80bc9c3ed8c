/*
 * Loads and shows a GDT unified full-screen interstitial and passes its callbacks on to a
 * FullVideoListener. setConfig must run before loadAd because it fills the lateinit context,
 * placement, listener and error event; it returns the instance so calls can be chained. loadAd
 * replaces any earlier ad, and show displays the ad only once the SDK reports it valid. Load
 * failures and video playback errors share one retry counter: the first one is reported to the
 * event with code 2, and later ones go to the listener.
 */
package com.brabevel.yesdk.comm.platform.gdt

import android.app.Activity
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UEFullVideoEvent
import com.brabevel.yesdk.listener.FullVideoListener
import com.brabevel.yesdk.listener.UEConfirmCallBack
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

/**
 * 广点通的全屏插屏实现类
 */
class TXFullVideo {

    private lateinit var mAdListener: FullVideoListener
    private lateinit var mContext: Activity
    private lateinit var mAdPlacement: com.brabevel.yesdk.business.AdPlacement

    private lateinit var mEvent: UEFullVideoEvent

    /**
     * Holds the ad from the latest loadAd. show and setDownloadListener do nothing while it is
     * null.
     */
    private var mGDTAd: UnifiedInterstitialAD? = null

    /**
     * Shared by onNoAD and onVideoError and never reset in this class. With retryFrequency 1, only
     * the first failure of either kind on this instance goes to the event.
     */
    private var retryCount = 0
    private val retryFrequency = 1

    public fun setConfig(
        context: Activity,
        adPlacement: AdPlacement,
        adListener: FullVideoListener,
        event: UEFullVideoEvent
    ): TXFullVideo {
        mContext = context
        mAdPlacement = adPlacement
        mAdListener = adListener
        mEvent = event
        return this
    }

    public fun loadAd(placeId: String) {
        val listener = bindGDTAdListener()
        // The previous ad is destroyed before the field is overwritten, so a second loadAd
        // releases the first ad.
        mGDTAd?.destroy()
        mGDTAd = UnifiedInterstitialAD(mContext, placeId, listener)
        // Video plays with sound both in the ad and on the detail page. The autoplay policy and
        // the placement's duration bounds are applied before loading starts.
        val option = VideoOption.Builder().setAutoPlayMuted(false).setDetailPageMuted(false)
            .setAutoPlayPolicy(1).build()
        mGDTAd?.setVideoOption(option)
        mGDTAd?.setMinVideoDuration(mAdPlacement.getMinVideoDuration())
        mGDTAd?.setMaxVideoDuration(mAdPlacement.getMaxVideoDuration())
        mGDTAd?.loadFullScreenAD()

    }

    public fun show() {
        // Checking isValid means an unloaded ad, or one the SDK no longer considers showable, is
        // silently not shown.
        if (mGDTAd != null && mGDTAd!!.isValid) {
            mGDTAd?.showFullScreenAD(mContext)
        }
    }

    public fun setDownloadListener(listener: UEDownloadConfirmListener) {
        // Must be called after loadAd; before that, the safe call drops the listener.
        mGDTAd?.setDownloadConfirmListener(object : DownloadConfirmListener {
            override fun onDownloadConfirm(
                context: Activity,
                scenes: Int,
                infoUrl: String,
                callBack: DownloadConfirmCallBack
            ) {
                listener.onDownloadConfirm(context, bindDownloadConfirmCallback(callBack))
            }

        })
    }

    /**
     * Adapts the GDT callback to the SDK's own one. A null callback turns both methods into
     * no-ops.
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

    private fun bindGDTAdListener(): UnifiedInterstitialADListener {
        return object : UnifiedInterstitialADListener {
            override fun onADReceive() {
                mAdListener.onAdLoaded()
                // The media listener is attached only once the ad is received, so video events
                // always follow onAdLoaded.
                mGDTAd?.setMediaListener(bindMediaListener())
            }

            override fun onVideoCached() {
                mAdListener.onAdCached()
            }

            override fun onNoAD(adError: AdError?) {
                // For example, the first failure sees count 0 < 1, goes to mEvent with code 2, and
                // count becomes 1. The next failure goes to mAdListener with the SDK's code and
                // message.
                if (retryCount < retryFrequency) {
                    UELogger.w("g--${adError?.errorCode} msg--${adError?.errorMsg} Start retry Num-${retryCount}")
                    mEvent.onError(2)
                    retryCount++
                } else {
                    mAdListener.onError(
                        adError?.errorCode,
                        adError?.errorMsg
                    )
                }

            }

            override fun onADExposure() {
                mAdListener.onAdShow()
            }

            override fun onADClicked() {
                mAdListener.onAdClicked()
            }

            override fun onADClosed() {
                mAdListener.onAdClosed()
            }

            override fun onADLeftApplication() {

            }

            override fun onADOpened() {

            }
        }
    }

    private fun bindMediaListener(): UnifiedInterstitialMediaListener {
        return object : UnifiedInterstitialMediaListener {
            override fun onVideoInit() {
            }

            override fun onVideoComplete() {
                mAdListener.onAdComplete()
            }

            /**
             * Uses the same counter as onNoAD. If a load failure has already used the single event
             * report, a playback error goes straight to the listener.
             */
            override fun onVideoError(adError: AdError?) {
                if (retryCount < retryFrequency) {
                    UELogger.w("g-v-${adError?.errorCode} msg--${adError?.errorMsg} Start retry Num-${retryCount}")
                    mEvent.onError(2)
                    retryCount++
                } else {
                    mAdListener.onError(
                        adError?.errorCode,
                        adError?.errorMsg
                    )
                }
            }

            override fun onVideoPageOpen() {
            }

            override fun onVideoLoading() {
            }

            override fun onVideoReady(duration: Long) {
            }

            override fun onVideoStart() {
            }

            /**
             * A video pause is reported to the listener as a skip.
             */
            override fun onVideoPause() {
                mAdListener.onAdSkipped()
            }

            override fun onVideoPageClose() {
            }

        }
    }


}
