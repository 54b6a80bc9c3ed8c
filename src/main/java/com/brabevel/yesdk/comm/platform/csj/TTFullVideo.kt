/*
 * Loads one full-screen video ad through the platform ad SDK, keeps it until show() is called, and
 * forwards its load, cache, show, click, close, complete and skip callbacks to a
 * FullVideoListener. setConfig must run first; loadAd then builds an AdSlot from the placement and
 * hands it to bindListener to start the load. A loaded ad is stored in mTTad and gets its
 * interaction listener before onAdLoaded fires. show() displays the ad once and then drops it,
 * while the first load error goes to the event object and later ones to the listener.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UEFullVideoEvent
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.listener.FullVideoListener
import com.brabevel.yesdk.utils.UELogger

class TTFullVideo {

    private lateinit var mContext: Activity
    private lateinit var mAdPlacement: AdPlacement
    private lateinit var mAdListener: FullVideoListener
    private lateinit var mEvent: UEFullVideoEvent
    private lateinit var mTTAdNative: TTAdNative

    /**
     * Holds the last loaded ad until show() uses it; it is null before any load, after show(), or
     * when the SDK delivers null.
     */
    private var mTTad: TTFullScreenVideoAd? = null
    /**
     * Only the first error of this instance goes to mEvent, because nothing here resets retryCount
     * and the cap is 1.
     */
    private var retryCount = 0
    private val retryFrequency = 1

    fun setConfig(
        context: Activity,
        adPlacement: AdPlacement,
        adListener: FullVideoListener,
        event: UEFullVideoEvent
    ): TTFullVideo {
        mContext = context
        mAdPlacement = adPlacement
        mAdListener = adListener
        mEvent = event
        return this
    }

    /**
     * 加载广告
     */
    fun loadAd(id: String) {
        // 2 调用createAdNative方法创建TTAdNative类
        val ttAdManager: TTAdManager = TTAdManagerHolder.get()
        // Requires setConfig first, since the lateinit context and placement are read here.
        mTTAdNative = ttAdManager.createAdNative(mContext)
        // 3 构建AdSlot并加载全屏视频广告
        bindListener(
            AdSlot.Builder().setCodeId(id)
                .setExpressViewAcceptedSize(mAdPlacement.getWidth().toFloat(), mAdPlacement.getHeight().toFloat())
                .setOrientation(mAdPlacement.orientation)
                .setSupportDeepLink(true)
                .build()
        )
    }

    /**
     * 展示插全屏广告
     */
    fun show() {
        mTTad?.let{
            // 步骤:4 展示全屏视频广告，加载成功后调用，show方法
            it.showFullScreenVideoAd(mContext)
            // Cleared after showing, so a second show() without a new load does nothing.
            mTTad = null
        }
    }

    private fun bindListener(adSlot: AdSlot) {
        mTTAdNative.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {

                override fun onError(code: Int, message: String?) {
                    // Worked case: retryCount 0 < 1 sends the first error to mEvent.onError(1) and
                    // makes the count 1; the next error finds 1 < 1 false and reaches
                    // mAdListener.onError.
                    if (retryCount < retryFrequency) {
                        UELogger.w("c--$code msg--$message Start retry Num-$retryCount")
                        mEvent.onError(1)
                        retryCount++

                    } else {
                        mAdListener.onError(code, message)
                    }
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // mTTad is assigned before the listener is told, so show() from inside
                    // onAdLoaded shows this ad.
                    mTTad = ad
                    // A null ad is still reported through onAdLoaded; bindInteractionListener
                    // skips it, and show() then does nothing.
                    bindInteractionListener(mTTad)
                    mAdListener.onAdLoaded()
                }

                // Caching is reported separately from loading, through onAdCached.
                override fun onFullScreenVideoCached() {
                    mAdListener.onAdCached()
                }
            })
    }

    /**
     * 设置广告交互事件监听
     */
    private fun bindInteractionListener(mTTad: TTFullScreenVideoAd?) {
        mTTad?.let {
            // 步骤:3 设置广告的交互回调监听
            it.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                override fun onAdShow() {
                    mAdListener.onAdShow()
                }

                override fun onAdVideoBarClick() {
                    // A click on the SDK's video bar is reported as a general ad click.
                    mAdListener.onAdClicked()
                }

                override fun onAdClose() {
                    mAdListener.onAdClosed()
                }

                override fun onVideoComplete() {
                    mAdListener.onAdComplete()
                }

                override fun onSkippedVideo() {
                    mAdListener.onAdSkipped()
                }
            })
        }
    }
}
