/*
 * Drives a Baidu SDK interstitial. setConfig stores the activity, listener and event. loadAd
 * creates a fresh InterstitialAd and requests it, and show displays the ad once the SDK reports it
 * ready. SDK callbacks are forwarded to the app-side InterstitialAdListener.
 */
package com.brabevel.yesdk.comm.platform.baidu

import android.app.Activity
import com.baidu.mobads.InterstitialAd
import com.brabevel.yesdk.comm.event.UEInterstitialEvent
import com.brabevel.yesdk.listener.InterstitialAdListener
import com.brabevel.yesdk.utils.UELogger

internal class BDInterstitial {

    private lateinit var mAdListener: InterstitialAdListener
    private lateinit var mContext: Activity
    private lateinit var mEvent: UEInterstitialEvent
    private lateinit var mInterstitialAd: InterstitialAd

    fun setConfig(
        context: Activity,
        adListener: InterstitialAdListener,
        event: UEInterstitialEvent,
    ): BDInterstitial {
        mContext = context
        mAdListener = adListener
        mEvent = event
        return this
    }

    /**
     * Each call replaces mInterstitialAd with a new instance, and setConfig must have run first
     * because mContext is read here.
     */
    fun loadAd(appId: String) {
        //创建插屏广告实例，  参数分别是 Activity实例，广告位Id
        mInterstitialAd = InterstitialAd(mContext, appId)
        //设置广告监听器
        mInterstitialAd.setListener(getAdListener())
        //请求广告
        mInterstitialAd.loadAd()
    }

    /**
     * Requires a prior loadAd; while the ad is not ready, it only logs a warning instead of
     * showing.
     */
    fun show() {
        if (mInterstitialAd.isAdReady) {
            mInterstitialAd.showAd(mContext) //展示插屏广告
        } else {
            UELogger.w("The Interstitial AD is not ready")
        }
    }

    /**
     * Needs a prior loadAd, because mInterstitialAd is uninitialized until then.
     */
    fun destroy() {
        mInterstitialAd.destroy()
    }

    /**
     * The SDK listener type is fully qualified because the app-side InterstitialAdListener has the
     * same simple name.
     */
    private fun getAdListener(): com.baidu.mobads.InterstitialAdListener {
        return object : com.baidu.mobads.InterstitialAdListener {
            override fun onAdReady() {
                mAdListener.onAdLoaded()
            }

            override fun onAdClick(p0: InterstitialAd?) {
                mAdListener.onAdClicked()
            }

            override fun onAdPresent() {
                mAdListener.onAdShow()
            }

            override fun onAdFailed(msg: String?) {
                // A failure reaches the app as code 10 with the SDK message.
                mAdListener.onError(10, msg)
            }

            override fun onAdDismissed() {
                mAdListener.onAdClosed()
            }
        }
    }
}
