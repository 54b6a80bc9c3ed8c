/*
 * Loads and plays a Baidu SDK rewarded video for the activity given to setConfig, which must run
 * before loadAd. loadAd builds a RewardVideoAd with a callback object and starts loading, and show
 * plays it. The callback maps SDK events to RewardListener calls, and playback completion reports
 * a reward followed by onADComplete.
 */
package com.brabevel.yesdk.comm.platform.baidu

import android.app.Activity
import com.baidu.mobads.rewardvideo.RewardVideoAd
import com.brabevel.yesdk.comm.event.UERewardVideoEvent
import com.brabevel.yesdk.listener.RewardListener

/**
 * 百度激励视频广告
 */
class BDRewardVideo {

    private lateinit var mRewardAd: RewardVideoAd
    private lateinit var mContext: Activity
    private lateinit var mAdListener: RewardListener
    private lateinit var mEvent: UERewardVideoEvent

    fun setConfig(context: Activity,adListener:RewardListener,event: UERewardVideoEvent): BDRewardVideo {
        mContext = context
        mAdListener = adListener
        mEvent = event

        return this
    }

    /**
     * Each call builds a new RewardVideoAd, replacing any earlier instance, and reads mContext, so
     * setConfig must come first.
     */
    fun loadAd(appId: String) {
        val listener = rewardAdListener()
        mRewardAd = RewardVideoAd(mContext,appId,listener)
        mRewardAd.load()
    }

    /**
     * Plays the loaded video; call after onVideoCached. Does nothing before loadAd.
     */
    fun show() {
        if (::mRewardAd.isInitialized) mRewardAd.show()
    }

    // 返回激励视频广告的回调监听
    private fun rewardAdListener(): RewardVideoAd.RewardVideoAdListener {
        return object :RewardVideoAd.RewardVideoAdListener{
            override fun onAdShow() {
                mAdListener.onADShow()
            }

            override fun onAdClick() {
                mAdListener.onVideoBarClick()
            }

            override fun onAdClose(p0: Float) {
                mAdListener.onClosed()
            }

            /**
             * A failure reaches the listener as code 10 with the SDK message.
             */
            override fun onAdFailed(msg: String?) {
                mAdListener.onError(10,msg)
            }

            override fun onVideoDownloadSuccess() {
                mAdListener.onVideoCached()
            }

            /**
             * A failed video download is not forwarded to the listener.
             */
            override fun onVideoDownloadFailed() {
            }

            /**
             * Finishing playback counts as earning the reward: onReward receives all-null
             * arguments, and onADComplete follows.
             */
            override fun playCompletion() {
                mAdListener.onReward(null,null,null,null,null,null)
                mAdListener.onADComplete()
            }
        }
    }
}
