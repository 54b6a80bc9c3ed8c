/*
 * Loads a reward video ad through the platform's ad SDK and passes its load and playback events to
 * a RewardListener. setConfig must run before loadAd, because loadAd reads the lateinit context,
 * placement and listeners. loadAd builds the slot from the placement's user id, pass-through data,
 * size and orientation. Its callback stores the ad and binds the interaction listener before
 * telling the app. show plays the stored ad once and drops the reference, so each show needs a new
 * load.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UERewardVideoEvent
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.listener.RewardListener
import com.brabevel.yesdk.utils.UELogger

//激励视频广播的管理类，方便管理广播交互接口的回调
class TTReward {
    private lateinit var mContext: Activity
    private var mTTnative: TTAdNative? = null
    private lateinit var mAdListener: RewardListener
    private lateinit var mAdPlacement: AdPlacement
    private var mTTVideoAd : TTRewardVideoAd? = null
    /**
     * Number of load errors sent to the internal event before errors reach the app listener.
     */
    private var retryFrequency = 1
    /**
     * Nothing here resets it, so it counts errors across all loadAd calls on this instance.
     */
    private var retryCount = 0
    private lateinit var mEvent: UERewardVideoEvent

    fun setConfig(context: Activity, adPlacement: AdPlacement, adListener: RewardListener, event: UERewardVideoEvent): TTReward {
        this.mContext = context
        this.mAdListener = adListener
        this.mAdPlacement = adPlacement
        this.mEvent   = event
        return this
    }

    /**
     * 加载广播类
     * @param placeId 广播位id
     */
    fun loadAd(placeId: String){
        val mTTAdManger = TTAdManagerHolder.get()
        mTTnative = mTTAdManger.createAdNative(mContext)
        val adSlot = AdSlot.Builder()
                .setCodeId(placeId)
                .setUserID(mAdPlacement.userID) // 用户id
                .setMediaExtra(mAdPlacement.customData) // 自定义透传数据
                .setExpressViewAcceptedSize(mAdPlacement.width, mAdPlacement.height)
                .setOrientation(mAdPlacement.orientation).build()

        mTTnative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener{

            override fun onError(code: Int, msg: String?) {
                // With retryFrequency 1, the first error calls mEvent.onError(1) and sets
                // retryCount to 1. Every later error goes to mAdListener.onError with the SDK's
                // code and message.
                if (retryCount < retryFrequency) {
                    UELogger.w("c--" + code + " msg--" + msg + " Start retry Num-" + retryCount)
                    mEvent.onError(1)
                    retryCount++
                } else {
                    mAdListener.onError(code, msg)
                }
            }

            override fun onRewardVideoCached() {
                //广播素材预加载好之后的回调
                mAdListener.onVideoCached()
            }

            // A null ad still triggers onADLoaded, but binding is skipped and a later show does
            // nothing.
            override fun onRewardVideoAdLoad(rAd: TTRewardVideoAd?) {
                //广播广播素材加载完毕
                mTTVideoAd = rAd
                bindTTVideoListener(mTTVideoAd)
                // Told last, so a show() from this callback plays the new ad.
                mAdListener.onADLoaded()
            }
        })
    }

    /**
     * 显示广告
     */
    fun show(){
        if (mTTVideoAd != null) {
            UELogger.i("Reward: c Starting show")
            // The ad plays with the placement's scene and message.
            mTTVideoAd?.showRewardVideoAd(mContext, mAdPlacement.scenes.mScenes, mAdPlacement.msg)
            // Clearing the reference makes a second show without a new load do nothing.
            mTTVideoAd = null
        }
    }

    /**
     * 要在广告展示前设置，不然展示后设置看不到回调
     */
    private fun bindTTVideoListener(mTTVideoAd: TTRewardVideoAd?){
        mTTVideoAd?.setRewardAdInteractionListener(object: TTRewardVideoAd.RewardAdInteractionListener{
            override fun onVideoError() {
                // The SDK gives no code for a playback error, so it is reported with the fixed
                // code 100 and a fixed message.
                mAdListener.onError(100,"video error")
            }

            override fun onRewardVerify(verify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                // The verification result and reward details pass through unchanged, and the last
                // argument is always null from this path.
                mAdListener.onReward(verify, rewardAmount,  rewardName, errorCode, errorMsg, null)
            }

            override fun onSkippedVideo() {
                mAdListener.onSKipVideo()
            }

            override fun onAdShow() {
                mAdListener.onADShow()
            }

            override fun onAdVideoBarClick() {
                mAdListener.onVideoBarClick()
            }

            override fun onVideoComplete() {
                mAdListener.onADComplete()
            }

            override fun onAdClose() {
                mAdListener.onClosed()
            }
        })
    }
}
