/*
 * Loads draw-feed express ads through the platform ad SDK and gives each one to the caller wrapped
 * in a StreamAdExpress. setConfig must run first, because loadAd reads the lateinit context and
 * placement to build the AdSlot and start the load. On success every SDK ad is wrapped by
 * bindShellAdStreamView and the batch goes to StreamAdListener.onAdLoaded. On error, the first
 * failure goes to the event object and any later ones go to the listener. Most wrapper methods
 * delegate to the SDK ad, but setting an interaction or video listener builds a new bridge that
 * forwards SDK callbacks to the listener given.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.multipro.b.a
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UEDrawStreamEvent
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.listener.DislikeListener
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.listener.UEVideoListener
import com.brabevel.yesdk.utils.UELogger

class TTDrawStream {

    private lateinit var mContext: Activity
    private lateinit var mConfig: AdPlacement
    private lateinit var mAdListener: StreamAdListener
    private lateinit var mEvent: UEDrawStreamEvent
    private lateinit var mTTNative: TTAdNative
    private lateinit var mAdInteractionListener: StreamAdInteractionListener
    private lateinit var mVideoAdListener: UEVideoListener

    /**
     * Counts load errors passed to mEvent instead of to the listener; nothing in this class resets
     * it, so the count lasts for the life of the instance.
     */
    private var retryCount = 0 //重试次数
    /**
     * This list is a field, not a local; it is cleared at the start of each successful load, and
     * onAdLoaded receives a copy holding only the new batch.
     */
    private val mAdList = ArrayList<StreamAdExpress>()

    /**
     * Upper bound for retryCount: with 1, only the first error of this instance is handed to
     * mEvent.
     */
    private val retryFrequency = 1 //重试频率

    /**
     * Must be called before loadAd, because loadAd and the callbacks read these lateinit fields
     * and would throw if they were unset; it returns this so calls can be chained.
     */
    fun setConfig(
        context: Activity,
        config: AdPlacement,
        adListener: StreamAdListener,
        event: UEDrawStreamEvent
    ): TTDrawStream {
        mContext = context
        mConfig = config
        mAdListener = adListener
        mEvent = event
        return this
    }

    fun loadAd(code: String) {
        // 步骤:2 调用createAdNative方法创建TTAdNative类
        val ttAdManager: TTAdManager = TTAdManagerHolder.get()
        // A new TTAdNative is made on every call, bound to the activity given in setConfig.
        mTTNative = ttAdManager.createAdNative(mContext)
        // 步骤:3 调用loadExpressDrawFeedAd加载信息流广告
        mTTNative.loadExpressDrawFeedAd(
            AdSlot.Builder()
                .setCodeId(code)
                .setAdCount(mConfig.adCount)
                .setExpressViewAcceptedSize(mConfig.getWidth().toFloat(), mConfig.getHeight().toFloat())
                .setSupportDeepLink(true).build(),
            bindTTAdListener()
        )
    }

    /**
     * 广告加载监听
     */
    private fun bindTTAdListener() = object : TTAdNative.NativeExpressAdListener {

        override fun onError(code: Int, msg: String?) {
            // Worked case: retryCount 0 is below 1, so the first error is logged, sent to
            // mEvent.onError(1), and the count becomes 1; a second error finds 1 not below 1 and
            // goes to mAdListener with the SDK's code and message.
            if (retryCount < retryFrequency) {
                UELogger.w("c--$code msg--$msg Start retry Num-$retryCount")
                // Only the event object is told here; the caller's listener hears nothing of this
                // first error.
                mEvent.onError(1)
                retryCount++

            } else {
                mAdListener.onError(code, msg)
            }
        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            // Only a null list is reported as an error. An empty list reaches onAdLoaded as an
            // empty list.
            if (ads == null) {
                // A fixed code 500 is reported here rather than a code from the SDK.
                mAdListener.onError(500, "没有广告数据")
                return
            }

            mAdList.clear()
            ads.forEach {
                // 绑定广告到获取的对象
                val o = bindShellAdStreamView(it)
                // 设置是否可以中断视频播放
                it.setCanInterruptVideoPlay(mConfig.canPause)
                mAdList.add(o)
            }
            mAdListener.onAdLoaded(ArrayList(mAdList))
        }
    }

    /**
     * 绑定广告view
     */
    private fun bindShellAdStreamView(ad: TTNativeExpressAd) = object : StreamAdExpress {

        // Runs the StreamAdExpress interface's own default body; the wrapped SDK ad is not passed
        // to it.
        override fun setStreamAdDislikeCallback(dislikeListener: DislikeListener) {
            super.setStreamAdDislikeCallback(dislikeListener)
        }

        // Returns the same view as getExpressAdView.
        override fun getStreamView(): View = ad.expressAdView

        // Same value as getImageMode; both read the ad's image mode.
        override fun getImgMode(): Int = ad.imageMode

        override fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {
            // This listener is stored on the outer class, not per ad, but each adapter keeps its
            // own copy, so click, show and render events reach the listener set for that ad.
            this@TTDrawStream.mAdInteractionListener = listener
            // A new adapter is created each time, and it captures mAdInteractionListener when it
            // is created. The field is set on the line above, so it is initialised by then.
            ad.setExpressInteractionListener(bindTTAdInteractionListener())
        }

        override fun setStreamVideoAdListener(videoListener: UEVideoListener) {
            // The video listener is also stored on the outer class, but each adapter captures it
            // when created, so video events reach the listener set for that ad.
            this@TTDrawStream.mVideoAdListener = videoListener
            ad.setVideoAdListener(bindTTAdVideoListener())
        }

        // From here on, each method passes straight through to the wrapped SDK ad.
        override fun setDownloadListener(listener: TTAppDownloadListener?) {
            ad.setDownloadListener(listener)
        }

        override fun showInteractionExpressAd(activity: Activity?) {
            ad.showInteractionExpressAd(activity)
        }

        override fun setDislikeCallback(
            activity: Activity?,
            callback: TTAdDislike.DislikeInteractionCallback?
        ) {
            ad.setDislikeCallback(activity, callback)
        }

        override fun getExpressAdView(): View = ad.expressAdView

        // This overload and the next register the caller's SDK listener directly on the ad,
        // without the bridge that setStreamAdInteractionListener installs.
        override fun setExpressInteractionListener(listener: TTNativeExpressAd.ExpressAdInteractionListener?) {
            ad.setExpressInteractionListener(listener)
        }

        override fun setExpressInteractionListener(listener: TTNativeExpressAd.AdInteractionListener?) {
            ad.setExpressInteractionListener(listener)
        }

        override fun destroy() {
            ad.destroy()
        }

        override fun getDislikeDialog(activity: Activity?): TTAdDislike = ad.getDislikeDialog(activity)

        override fun getInteractionType(): Int = ad.interactionType

        override fun getDislikeInfo(): DislikeInfo = ad.dislikeInfo

        // Registers the caller's SDK video listener directly, without the bridge built by
        // setStreamVideoAdListener.
        override fun setVideoAdListener(listener: TTNativeExpressAd.ExpressVideoAdListener?) {
            ad.setVideoAdListener(listener)
        }

        override fun getVideoModel(): a = ad.videoModel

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

        override fun getImageMode(): Int = ad.imageMode

        override fun getMediaExtraInfo(): MutableMap<String, Any> = ad.mediaExtraInfo
    }

    /**
     * 绑定广告交互监听
     */
    private fun bindTTAdInteractionListener() = object : TTNativeExpressAd.ExpressAdInteractionListener {

        // Each callback below forwards its arguments unchanged to this listener, which is read
        // once when the bridge is built.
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

        // The SDK's onRenderFail is reported as onRenderFailed, keeping the message before the
        // code as in the SDK call.
        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            listener.onRenderFailed(view, msg, code)
        }
    }

    /**
     * 绑定视频的监听
     */
    private fun bindTTAdVideoListener() = object : TTNativeExpressAd.ExpressVideoAdListener {

        // Read once when the bridge is built; each SDK video callback below maps to the
        // UEVideoListener method of matching meaning.
        private val listener = mVideoAdListener

        override fun onVideoAdPaused() {
            listener.onVideoAdPaused()
        }

        override fun onProgressUpdate(current: Long, duration: Long) {
            listener.onProgressUpdate(current, duration)
        }

        override fun onVideoAdComplete() {
            listener.onVideoAdComplete()
        }

        override fun onVideoAdStartPlay() {
            listener.onVideoAdStartPlay()
        }

        // The SDK's onVideoError becomes onVideoAdError, with the error code before the extra
        // code.
        override fun onVideoError(errorCode: Int, extraCode: Int) {
            listener.onVideoAdError(errorCode, extraCode)
        }

        override fun onVideoAdContinuePlay() {
            listener.onVideoAdContinuePlay()
        }

        // onVideoLoad is reported as onVideoAdLoad, while onClickRetry keeps its name.
        override fun onVideoLoad() {
            listener.onVideoAdLoad()
        }

        override fun onClickRetry() {
            listener.onClickRetry()
        }
    }
}
