/*
 * Wraps an UnifiedInterstitialAD and forwards its callbacks to an InterstitialAdListener.
 * setConfig must run before load, because load and the callbacks read its lateinit fields. load
 * replaces any earlier ad and starts a request; the SDK listener then sets isValid, passes open,
 * click and close events on, and sends the first failures to the event object before the listener
 * sees one.
 */
package com.brabevel.yesdk.comm.platform.gdt

import android.app.Activity

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UEInterstitialEvent
import com.brabevel.yesdk.listener.InterstitialAdListener
import com.brabevel.yesdk.listener.InterstitialMediaListener
import com.brabevel.yesdk.listener.UEConfirmCallBack
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

class TXInterstitial() {
    private lateinit var mContext: Activity
    private lateinit var mAdListener: InterstitialAdListener
    private lateinit var mConfig: AdPlacement
    private var mGDTad: UnifiedInterstitialAD? = null
    private lateinit var mVideoOption: VideoOption
    /**
     * Counts the failures that onNoAD has sent to the event object instead of the listener, across
     * every load on this instance.
     */
    private var retryCount = 0
    private var retryFrequency = 2//重试次数
    /**
     * Set true by onADReceive and false once a failure reaches the listener; setDownloadListener
     * does nothing while it is false.
     */
    private var isValid = false
    private lateinit var mInterstitialMediaListener: InterstitialMediaListener
    private lateinit var mEvent: UEInterstitialEvent

    /**
     * Returns this so the call can be chained with load.
     */
    fun setConfig(context: Activity, config: AdPlacement, option: VideoOption, adListener: InterstitialAdListener, event: UEInterstitialEvent): TXInterstitial {
        this.mContext = context
        this.mConfig = config
        this.mVideoOption = option
        this.mAdListener = adListener
        this.mEvent = event
        return this
    }

    /**
     * @param id 广告id
     */
    fun load(id: String) {
        // Releases the ad from an earlier load before the reference is overwritten.
        mGDTad?.destroy()
        mGDTad = UnifiedInterstitialAD(mContext, id, object : UnifiedInterstitialADListener {
            override fun onADReceive() {
                // An ad of pattern type 2 gets the media listener only if setMediaListener was
                // called before it arrived.
                if (mGDTad?.adPatternType == 2 && this@TXInterstitial::mInterstitialMediaListener.isInitialized) {
                    mGDTad?.setMediaListener(mInterstitialMediaListener)
                }
                isValid = true
                mAdListener.onAdLoaded()
            }

            override fun onNoAD(adError: AdError?) {
                // With retryFrequency 2, failures at retryCount 0 and 1 go to mEvent.onError(2)
                // and raise the count; the third, at count 2, clears isValid and reaches
                // mAdListener.onError.
                if (retryCount < retryFrequency) {
                    UELogger.w("g--" + adError?.errorCode + " msg--" + adError?.errorMsg + " Start retry Num-" + retryCount)
                    mEvent.onError(2)
                    retryCount++
                } else {
                    isValid = false
                    mAdListener.onError(adError?.errorCode, adError?.errorMsg)
                }
            }

            override fun onADOpened() {
                mAdListener.onAdShow()
            }

            override fun onADExposure() {
            }

            override fun onADClicked() {
                mAdListener.onAdClicked()
            }

            override fun onADLeftApplication() {
            }

            override fun onADClosed() {
                mAdListener.onAdClosed()
            }

            override fun onVideoCached() {
            }
        })
        // The video option and the placement's duration limits are applied before loadAD starts
        // the request.
        mGDTad?.setVideoOption(mVideoOption)
        mGDTad?.setMinVideoDuration(mConfig.minVideoDuration)
        mGDTad?.setMaxVideoDuration(mConfig.maxVideoDuration)
        mGDTad?.loadAD()
    }

    /**
     * Only stores the listener; onADReceive attaches it, so an ad that has already arrived is
     * unaffected.
     */
    fun setMediaListener(interstitialMediaListener: InterstitialMediaListener) {
        this.mInterstitialMediaListener = interstitialMediaListener
    }

    fun setDownloadListener(listener: UEDownloadConfirmListener) {
        // Before an ad is received the call is dropped, not deferred.
        if (!isValid) {
            return
        }
        mGDTad?.setDownloadConfirmListener(object : DownloadConfirmListener {
            override fun onDownloadConfirm(context: Activity, scenes: Int, infoUrl: String?, callBack: DownloadConfirmCallBack?) {
                listener.onDownloadConfirm(context, bindDownloadConfirmCallback(callBack))
            }
        })
    }

    /**
     * Adapts the SDK callback to the app's interface; if the SDK passed null, onConfirm and
     * onCancel do nothing.
     */
    private fun bindDownloadConfirmCallback(callBack: DownloadConfirmCallBack?): UEConfirmCallBack {
        return object : UEConfirmCallBack {
            override fun onConfirm() {
                callBack?.onConfirm()
            }

            override fun onCancel() {
                callBack?.onCancel()
            }
        }
    }

    fun show() {
        // When no ad exists or the SDK reports it invalid, the call is silently ignored.
        if (mGDTad?.isValid == true) {
            mGDTad?.show()
        }
    }

    fun destroy() {
        mGDTad?.destroy()
    }
}
