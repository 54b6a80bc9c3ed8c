/*
 * Loads and shows an interactive express ad from the platform's ad SDK and passes its events to an
 * InterstitialAdListener. setConfig must run before load, because load reads the lateinit context,
 * placement and listeners. load builds a one-ad slot sized by the placement's orientation. Its
 * callback swaps in the returned ad, binds the interaction listener and starts rendering. isValid
 * turns true only after a successful render and false again on a new load or a dismiss, and show
 * does nothing unless it is true.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UEInterstitialEvent
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.listener.InterstitialAdListener
import com.brabevel.yesdk.utils.UELogger

/**
 * Description:插屏广播管理类
 */
class TTInterstitial {
    /**
     * c配置上下文和广告配置信息
     */
    private lateinit var mContext: Activity
    private lateinit var mConfig: AdPlacement
    private lateinit var mTTAdNative: TTAdNative
    /**
     * Gate for show: only onRenderSuccess sets it, and a newly arrived ad or a dismissal clears
     * it.
     */
    private var isValid: Boolean = false//广告是否有效
    private lateinit var adSlot: AdSlot
    /**
     * Number of load errors sent to the internal event before errors reach the app listener.
     */
    private var retryFrequency = 2
    /**
     * Nothing here resets it, so it counts errors across every load call on this instance.
     */
    private var retryCount = 0
    private lateinit var mAdListener: InterstitialAdListener
    private lateinit var mEvent: UEInterstitialEvent
    private var mTTad: TTNativeExpressAd? = null
    /**
     * 类功能描述：插屏设置---->监听器
     */
    fun setConfig(context: Activity, config: AdPlacement, adListener: InterstitialAdListener, eventListener: UEInterstitialEvent): TTInterstitial {
        mContext = context
        mConfig = config
        mAdListener = adListener
        mEvent = eventListener
        return this
    }
    /**
     * 显示广告
     */
    fun show() {
        // An ad that is still rendering or has been dismissed is not shown.
        if (isValid && mTTad != null) {
            mTTad!!.showInteractionExpressAd(mContext)
        }
    }

    /**
     * 销毁広告
     */
    fun destroy() {
        if (mTTad != null) {
            mTTad!!.destroy()
        }
    }
    /**
     * @param id
     */fun load(id: String) {
        val manager = TTAdManagerHolder.get()//创建TTAdManager对象
        mTTAdNative = manager.createAdNative(mContext)//创建TTAdNative对象
        //创建广告请求参数AdSlot,具体参数含义参考文档
        adSlot = if (mConfig.vertical) {
            AdSlot.Builder().setCodeId(id).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(300f, 450f).build()
        } else {
            AdSlot.Builder().setCodeId(id).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(450f, 300f).build()
        }
        //调用广告请求接口
        mTTAdNative.loadInteractionExpressAd(adSlot, object: TTAdNative.NativeExpressAdListener{
            override fun onError(code: Int, msg: String?) {
                // With retryFrequency 2, the first error calls mEvent.onError(1) and moves
                // retryCount from 0 to 1, and the second moves it to 2. The third and later errors
                // go to mAdListener.onError with the SDK's code and message.
                if (retryCount < retryFrequency) {
                    UELogger.w("c--" + code + " msg--" + msg + " Start retry Num-" + retryCount)
                    mEvent.onError(1)
                    retryCount++
                } else {
                    mAdListener.onError(code, msg)
                }
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty result returns without telling either listener.
                if (ads == null || ads.size == 0) {
                    return
                }
                // The old ad is destroyed and isValid is cleared, so show cannot display a stale
                // ad or the new one before it renders.
                mTTad?.destroy()
                isValid = false
                mTTad = ads[0]
                // The listener is bound before render so the render success or failure callback is
                // not missed.
                bindTTAdListener(mTTad)
                mTTad?.render() //调用render开始渲染广告
            }
        })
    }

    /**
     * 与广播交互的监听类
     * mTTad	穿山甲的广播类
     *
     */
    private fun bindTTAdListener(mTTad: TTNativeExpressAd?) {
        // The parameter shadows the field, but the callbacks update this instance's isValid and
        // listener.
        mTTad?.setExpressInteractionListener(object: TTNativeExpressAd.AdInteractionListener{
            override fun onAdClicked(view: View?, type: Int) {
                mAdListener.onAdClicked()
            }

            override fun onAdShow(view: View?, type: Int) {
                mAdListener.onAdShow()
            }

            // A render failure reaches the app as an error with the SDK's code, and isValid stays
            // false.
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                mAdListener.onError(code, msg)
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                isValid = true
                mAdListener.onAdLoaded()
            }

            override fun onAdDismiss() {
                isValid = false
                mAdListener.onAdClosed()
            }
        })
    }
}
