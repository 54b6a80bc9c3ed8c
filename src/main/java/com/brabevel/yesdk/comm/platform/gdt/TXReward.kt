/*
 * Wraps a RewardVideoAD and turns its callbacks into calls on a RewardListener. setConfig stores
 * the activity, placement, listener and event object, and must run before loadAd. loadAd builds
 * the ad with the listener from bindGDTVideoListener, attaches server-side verification options
 * and starts loading. show and setDownloadListener act on the ad from the latest loadAd and do
 * nothing before it exists.
 */
package com.brabevel.yesdk.comm.platform.gdt

import android.app.Activity

import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UERewardVideoEvent
import com.brabevel.yesdk.listener.RewardListener
import com.brabevel.yesdk.listener.UEConfirmCallBack
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

class TXReward {
    private lateinit var mContext: Activity
    private var mGDTVideoAd: RewardVideoAD? = null
    private lateinit var mAdListener: RewardListener
    private lateinit var mAdPlacement: AdPlacement
    private lateinit var mEvent: UERewardVideoEvent
    private var retryCount = 0
    private val retryFrequency: Int = 1

    fun setConfig(context: Activity, adPlacement: AdPlacement, adListener: RewardListener, event: UERewardVideoEvent): TXReward {
        this.mContext = context
        this.mAdPlacement = adPlacement
        this.mAdListener = adListener
        this.mEvent = event
        return this
    }

    fun loadAd(placeId: String) {
        // Each call creates a new ad, but every listener shares retryCount, mAdListener and
        // mEvent.
        mGDTVideoAd = RewardVideoAD(mContext, placeId, bindGDTVideoListener(), true)
        // The user id and custom data come from the placement passed to setConfig and are attached
        // before loadAD.
        val options = ServerSideVerificationOptions.Builder().setUserId(mAdPlacement.userID).setCustomData(mAdPlacement.customData).build()
        mGDTVideoAd?.setServerSideVerificationOptions(options)
        mGDTVideoAd?.loadAD()
    }

    fun show() {
        // Uses the activity from setConfig.
        mGDTVideoAd?.showAD(mContext)
    }

    fun setDownloadListener(listener: UEDownloadConfirmListener) {
        // The listener is set only on the current ad; an ad created by a later loadAd does not get
        // it.
        mGDTVideoAd?.setDownloadConfirmListener(object : DownloadConfirmListener {
            override fun onDownloadConfirm(context: Activity, scenes: Int, infoUrl: String?, callBack: DownloadConfirmCallBack?) {
                listener.onDownloadConfirm(context, bindDownloadConfirmCallback(callBack))
            }
        })
    }

    /**
     * Adapts the SDK callback to the app's interface; with a null SDK callback, onConfirm and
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

    private fun bindGDTVideoListener(): RewardVideoADListener {
        return object : RewardVideoADListener {
            override fun onReward(data: MutableMap<String, Any>?) {
                // Reports the reward as granted, passes null for the four middle arguments and
                // hands the SDK's data map through unchanged.
                mAdListener.onReward(true, null, null, null, null, data)
            }

            override fun onVideoCached() {
                mAdListener.onVideoCached()
            }

            override fun onADLoad() {
                mAdListener.onADLoaded()
            }

            override fun onVideoComplete() {
                mAdListener.onADComplete()
            }

            override fun onADClick() {
                // A click on the ad reaches the listener as a video bar click.
                mAdListener.onVideoBarClick()
            }

            override fun onError(adError: AdError?) {
                // With retryFrequency 1, only the first error, at retryCount 0, goes to
                // mEvent.onError(2); every later error on this instance reaches
                // mAdListener.onError.
                if (retryCount < retryFrequency) {
                    UELogger.w("g--" + adError?.errorCode + " msg--" + adError?.errorMsg + " Start retry Num-" + retryCount)
                    mEvent.onError(2)
                    retryCount++
                } else {
                    mAdListener.onError(adError?.errorCode, adError?.errorMsg)
                }
            }

            override fun onADShow() {
                mAdListener.onADShow()
            }

            override fun onADExpose() {
            }

            override fun onADClose() {
                mAdListener.onClosed()
            }
        }
    }
}
