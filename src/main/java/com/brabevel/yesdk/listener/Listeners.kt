/*
 * Declares the callbacks through which the SDK tells the app about each ad format, and the
 * StreamAdExpress type the app receives for feed ads. Loaders and views call these listeners;
 * YYBannerView and YYSplashView call the banner and splash ones. StreamAdExpress extends
 * TTNativeExpressAd, so each implementation must also supply those members.
 */
package com.brabevel.yesdk.listener

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener

interface BannerAdListener {
    fun onShow()
    fun onClicked()
    fun onClosed()
    fun onLoaded(view: View?)
    /**
     * The code is nullable here; YYBannerView passes on the code and message of its failed picture
     * download.
     */
    fun onError(code: Int?, msg: String?)
    fun onDislikeShow()
    fun onDislikeSelected(position: Int, value: String?)
    fun onDislikeCanceled()
    fun onShowAdOverLay()
    fun onAdCloseOverLay()
}

interface SplashListener {
    fun onAdShow()
    fun onAdClicked()
    /**
     * YYSplashView calls this when the splash ends by skip, count-down or a tap with a link, and
     * not after onTimeOut.
     */
    fun onAdCanceled()
    fun onTimeOut()
    fun onError(code: Int?, msg: String?)
}

interface InterstitialAdListener {
    fun onAdLoaded()
    fun onAdCached()
    fun onAdShow()
    fun onAdClicked()
    fun onAdClosed()
    fun onVideoComplete()
    fun onError(code: Int?, msg: String?)
}

/** The video events of a GDT interstitial, handed to GDT as they are. */
interface InterstitialMediaListener : UnifiedInterstitialMediaListener

interface FullVideoListener {
    fun onAdLoaded()
    fun onAdCached()
    fun onAdShow()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdComplete()
    fun onAdSkipped()
    fun onError(code: Int?, msg: String?)
}

interface RewardListener {
    fun onADLoaded()
    fun onVideoCached()
    fun onADShow()
    fun onVideoBarClick()
    fun onClosed()
    fun onADComplete()
    fun onSKipVideo()
    fun onError(code: Int?, msg: String?)
    fun onReward(verify: Boolean?, amount: Int?, name: String?, errorCode: Int?, errorMsg: String?, extra: Map<String, Any>?)
}

interface StreamAdListener {
    /**
     * Unlike the other listeners, the code here is a plain Int; a successful load hands over a
     * list, so one load can return several ads.
     */
    fun onError(code: Int, msg: String?)
    fun onAdLoaded(ads: List<StreamAdExpress>)
}

/** One feed ad as the app gets it: the network's express ad plus the SDK's own calls. */
interface StreamAdExpress : TTNativeExpressAd {
    fun getStreamView(): View
    fun getImgMode(): Int
    fun setStreamAdInteractionListener(listener: StreamAdInteractionListener)
    /**
     * These defaults do nothing, so an ad without dislike or video events ignores such listeners;
     * ShellDrawStreamAd overrides only the video one.
     */
    fun setStreamAdDislikeCallback(listener: DislikeListener) {}
    fun setStreamVideoAdListener(listener: UEVideoListener) {}
}

interface StreamAdInteractionListener {
    /**
     * Click and show each come in two forms, one with the view and a type and one without
     * arguments.
     */
    fun onAdClicked(view: View?, type: Int)
    fun onAdShow(view: View?, type: Int)
    fun onRenderSuccess(view: View?, width: Float, height: Float)
    fun onRenderFailed(view: View?, msg: String?, code: Int)
    fun onAdClicked()
    fun onAdShow()
}

interface DislikeListener {
    fun onCancel()
    fun onShow()
    fun onSelected(position: Int, value: String?, enforce: Boolean)
}

interface UEVideoListener {
    fun onVideoAdLoad()
    fun onVideoAdStartPlay()
    fun onVideoAdPaused()
    fun onVideoAdContinuePlay()
    fun onVideoAdComplete()
    fun onProgressUpdate(current: Long, duration: Long)
    fun onVideoAdError(code: Int, extra: Int)
    fun onClickRetry()
}

interface UEDownloadConfirmListener {
    /**
     * Gives the app an activity and a callback on which it answers with onConfirm or onCancel.
     */
    fun onDownloadConfirm(context: Activity?, callBack: UEConfirmCallBack)
}

interface UEConfirmCallBack {
    fun onConfirm()
    fun onCancel()
}
