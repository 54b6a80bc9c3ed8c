/*
 * Loads a splash ad through the platform's ad SDK, puts its view into a caller's container and
 * passes its events to a SplashListener. Callers reach it through YYSplashProxy. setConfig and
 * setListener must both run before startLoad, because loading reads the lateinit context,
 * placement and listeners. The load callback replaces the container's children with the ad view
 * and binds the interaction listener. Early load errors go to the internal event listener and
 * later ones to the app listener.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

class TTSplash : YYSplashProxy {
    internal lateinit var mAdListener: SplashListener
    internal lateinit var mAdConfig: AdPlacement
    private var mTTAdNative: TTAdNative? = null

    internal lateinit var mContext: Activity
    internal lateinit var mEventListener: YYSplashProxy.UEInternalEventListener
    //默认重试1次

    internal var retryFrequency = 1

    /**
     * Nothing here resets it, so it counts across every startLoad on this instance.
     */
    internal var retryCount = 0

    /**
     * 设置上下文和广告配置
     * @param context
     * @param adPlacement
     */
    override fun setConfig(context: Activity, adPlacement: AdPlacement) {
        this.mContext = context
        this.mAdConfig = adPlacement
    }

    /**
     * 设置广告状态监听类
     *
     * @param adListener 用于回调到开发者代码
     * @param eventListener 内部事件监听
     */
    override fun setListener(adListener: SplashListener, eventListener: YYSplashProxy.UEInternalEventListener) {
        mAdListener = adListener
        mEventListener = eventListener
    }

    /**
     * 开始加载广告
     * @param id
     * @param container
     */
    override fun startLoad(id: String?, container: ViewGroup) {
        loadAd(id, container)
    }

    /**
     * 开始载入广告类
     * @param appId 代码位id
     * @param mContainer 广播添加位置的容器区
     */
    private fun loadAd(appId: String?, mContainer: ViewGroup) {

        val mTTMager = TTAdManagerHolder.get()
        // The TTAdNative is created even when the id check below then stops the load.
        mTTAdNative = mTTMager.createAdNative(mContext)
        // A null or blank id returns without calling either listener.
        if (appId == null || appId.isBlank()) return
        val adSlot = AdSlot.Builder()
            .setCodeId(appId)
            .setImageAcceptedSize(1080, 1920)
            .build()

        //加载开屏广告状态监听
        mTTAdNative?.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener{
            override fun onError(code: Int, msg: String?) {
                // With retryFrequency 1, the first error calls mEventListener.onError(1) and sets
                // retryCount to 1. The second and later errors go to mAdListener.onError with the
                // SDK's code.
                if (retryCount < retryFrequency) {
                    UELogger.w("c--" + code + " msg--" + msg + " Start retry Num-" + retryCount)
                    mEventListener.onError(1)
                    retryCount++
                } else {
                    mAdListener.onError(code, msg)
                }
            }

            // Fires when the request runs past the placement's adTimeOut, which is passed as the
            // last argument of loadSplashAd. It is not counted against retryCount.
            override fun onTimeout() {
                mAdListener.onTimeOut()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                // A missing ad or view, or a finishing Activity, ends here without notifying
                // either listener, so the caller gets no load, error or timeout from this path.
                if (ad == null || ad.splashView == null || mContext.isFinishing) {
                    return
                }
                //把开屏广告显示到容器页面上
                mContainer.removeAllViews()
                mContainer.addView(ad.splashView)
                // With a custom skip the SDK's countdown is switched off, which leaves ending the
                // splash to the caller.
                if (mAdConfig.isCustomSkip) {
                    //不允许sdk倒计时
                    ad.setNotAllowSdkCountdown()
                }

                //设置广告状态的监听
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener{
                    override fun onAdClicked(view: View?, type: Int) {
                        mAdListener.onAdClicked()
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        mAdListener.onAdShow()
                    }

                    // A skip and the end of the countdown both report onAdCanceled, so the
                    // listener cannot tell them apart.
                    override fun onAdSkip() {
                        mAdListener.onAdCanceled()
                    }

                    override fun onAdTimeOver() {
                        mAdListener.onAdCanceled()
                    }
                })
            }
        }, mAdConfig.adTimeOut)
    }
    override fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {}
}
