/*
 * Loads native express stream ads through TTAdNative and hands each loaded ad to the caller
 * wrapped as a StreamAdExpress. setConfig must run before loadAd, because loadAd reads the
 * lateinit context and placement, and the load callback reads the listener and event. The load
 * callback either counts errors against a limit or wraps every ad through bindShellAdStreamView
 * and delivers the batch. Each wrapper forwards calls to its own ad. Its two listener setters
 * store the caller's listener in a shared field, then build an adapter that copies that field when
 * it is created.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.app.Activity
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.multipro.b.a
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UEStreamEvent
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.listener.DislikeListener
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.utils.UELogger

/**
 * Each stream ad's interaction and dislike callbacks go to the listeners set for that ad.
 */
class TTStream {

    private lateinit var mTTNative: TTAdNative
    private lateinit var mContext: Activity
    private lateinit var mAdConfig: AdPlacement
    private lateinit var mAdListener: StreamAdListener
    private lateinit var mDislikeListener: DislikeListener
    private lateinit var mAdInteractionListener: StreamAdInteractionListener
    private lateinit var mEvent: UEStreamEvent
    /**
     * Raised by one for each load error that is routed to mEvent. Together with retryFrequency it
     * decides when errors start reaching mAdListener.
     */
    private var retryCount: Int = 0
    private val retryFrequency = 2
    /**
     * Cleared at the start of each successful load, so each onAdLoaded receives a copy holding
     * only the new batch.
     */
    private val mList = ArrayList<StreamAdExpress>()

    /**
     * config
     **/
    fun setConfig(
        context: Activity,
        adPlacement: AdPlacement,
        listener: StreamAdListener,
        event: UEStreamEvent
    ): TTStream {
        mContext = context
        mAdConfig = adPlacement
        mAdListener = listener
        mEvent = event
        return this
    }

    /**
     * 加载信息流广告
     */
    fun loadAd(code: String) {
        val mTTAdManager = TTAdManagerHolder.get()
        // A new TTAdNative is created from the configured Activity on every load, replacing the
        // one from the previous load.
        mTTNative = mTTAdManager.createAdNative(mContext)
        // The ad count and accepted size come straight from the placement, so the units of width
        // and height are whatever AdPlacement holds.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(code)
            .setAdCount(mAdConfig.adCount)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(mAdConfig.width, mAdConfig.height)
            .build()
        // The result arrives through the object from bindTTAdListener, which updates retryCount
        // and mList on this instance.
        mTTNative.loadNativeExpressAd(adSlot, bindTTAdListener())
    }

    /**
     * 加载回调
     */
    private fun bindTTAdListener() = object : TTAdNative.NativeExpressAdListener {
        override fun onError(errorCode: Int, msg: String?) {
            // Below the retry limit the error is only reported to the event, not to the listener
            if (retryCount < retryFrequency) {
                UELogger.w("c--$errorCode msg--$msg Start retry Num-$retryCount")
                mEvent.onError(1)
                retryCount++
            } else {
                mAdListener.onError(errorCode, msg)
            }
        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            // Only a null list is reported as error 500. An empty list reaches onAdLoaded as an
            // empty list.
            if (ads == null) {
                mAdListener.onError(500, "没有广告数据")
                return
            }
            // Clearing here drops the previous batch's wrappers from mList. The caller keeps its
            // own copy from the earlier delivery.
            mList.clear()
            for (ad in ads) {
                val mExpressAd = bindShellAdStreamView(ad)
                mList.add(mExpressAd)
            }
            // Handing over a copy means the next successful load's clear does not empty the list
            // the caller already holds.
            mAdListener.onAdLoaded(ArrayList(mList))
        }
    }

    /**
     * 绑定代理
     */
    private fun bindShellAdStreamView(ad: TTNativeExpressAd): StreamAdExpress {
        // Each wrapper closes over one ad, so its calls reach only that ad. getStreamView and
        // getExpressAdView return the same view, and getImgMode and getImageMode return the same
        // value.
        return object : StreamAdExpress {
            override fun getStreamView(): View {
                return ad.expressAdView
            }

            override fun getImgMode(): Int {
                return ad.imageMode
            }

            override fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {
                // The listener is stored before binding, and the bound callback captures it when
                // it is created.
                mAdInteractionListener = listener
                ad.setExpressInteractionListener(bindTTAdInteractionListener())
            }

            override fun setStreamAdDislikeCallback(dislikeListener: DislikeListener) {
                // This follows the same order as the interaction listener. mDislikeListener is one
                // field shared by all wrappers, so it is set first, letting
                // bindTTAdDislikeListener copy this caller's listener. The Activity used is the
                // one from setConfig.
                mDislikeListener = dislikeListener
                ad.setDislikeCallback(mContext, bindTTAdDislikeListener())
            }

            override fun setDownloadListener(downloadListener: TTAppDownloadListener?) {
                ad.setDownloadListener(downloadListener)
            }

            override fun showInteractionExpressAd(activity: Activity?) {
                ad.showInteractionExpressAd(activity)
            }

            override fun setDislikeCallback(
                activity: Activity?,
                callback: TTAdDislike.DislikeInteractionCallback?
            ) {
                // Unlike setStreamAdDislikeCallback, this passes the caller's Activity and
                // callback straight to the ad, without going through a DislikeListener.
                ad.setDislikeCallback(activity, callback)
            }

            override fun getExpressAdView(): View {
                return ad.expressAdView
            }

            override fun setExpressInteractionListener(listener: TTNativeExpressAd.ExpressAdInteractionListener?) {
                ad.setExpressInteractionListener(listener)
            }

            override fun setExpressInteractionListener(listener: TTNativeExpressAd.AdInteractionListener?) {
                ad.setExpressInteractionListener(listener)
            }

            override fun destroy() {
                ad.destroy()
            }

            override fun getDislikeDialog(activity: Activity?): TTAdDislike {
                return ad.getDislikeDialog(activity)
            }

            override fun getInteractionType(): Int {
                return ad.interactionType
            }

            override fun getDislikeInfo(): DislikeInfo {
                return ad.dislikeInfo
            }

            override fun setVideoAdListener(listener: TTNativeExpressAd.ExpressVideoAdListener?) {
                ad.setVideoAdListener(listener)
            }

            override fun getVideoModel(): a {
                return ad.videoModel
            }

            override fun setSlideIntervalTime(intervalTime: Int) {
                ad.setSlideIntervalTime(intervalTime)
            }

            override fun setDislikeDialog(dialog: TTDislikeDialogAbstract?) {
                ad.setDislikeDialog(dialog)
            }

            override fun setCanInterruptVideoPlay(canInterrupt: Boolean) {
                ad.setCanInterruptVideoPlay(canInterrupt)
            }

            override fun render() {
                ad.render()
            }

            override fun getImageMode(): Int {
                return ad.imageMode
            }

            override fun getMediaExtraInfo(): MutableMap<String, Any> {
                return ad.mediaExtraInfo
            }
        }
    }

    private fun bindTTAdInteractionListener() =
        object : TTNativeExpressAd.ExpressAdInteractionListener {
            // Copying the field at construction keeps this adapter tied to the listener set for
            // its own ad, even after another wrapper reassigns mAdInteractionListener. Only
            // setStreamAdInteractionListener creates this adapter, and it sets the field first, so
            // the lateinit read here finds a value.
            private val listener = mAdInteractionListener

            override fun onAdClicked(view: View?, type: Int) {
                listener.onAdClicked(view, type)
            }

            override fun onAdShow(view: View?, type: Int) {
                listener.onAdShow(view, type)
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                listener.onRenderSuccess(view, width, height)
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                // The ad's onRenderFail is forwarded as onRenderFailed, with the view, message and
                // code in the same order.
                listener.onRenderFailed(view, msg, code)
            }
        }

    private fun bindTTAdDislikeListener() = object : TTAdDislike.DislikeInteractionCallback {
        // This uses the same copy-at-construction rule as the interaction adapter, applied to
        // mDislikeListener, which setStreamAdDislikeCallback assigns just before creating this
        // object.
        private val listener = mDislikeListener

        override fun onCancel() {
            listener.onCancel()
        }

        override fun onShow() {
            listener.onShow()
        }

        override fun onSelected(position: Int, value: String?, p2: Boolean) {
            // The position, value and boolean flag are forwarded unchanged to the copied
            // DislikeListener.
            listener.onSelected(position, value, p2)
        }
    }
}
