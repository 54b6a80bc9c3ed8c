/*
 * Loads and shows one Kwad rewarded video ad. loadAd stores a play config based on orientation and
 * requests the ad. The request result reports loaded, and the ad list stores the first ad,
 * attaches the listener and reports cached. The listener turns the Kwad playback and reward
 * callbacks into calls on this SDK's reward listener. show plays the cached ad with the stored
 * config.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.content.res.Configuration
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder

class KuaiSRewardVideoLoader : YYRewardVideoProxy() {

    private var mRewardVideoAd: KsRewardVideoAd? = null

    /**
     * Built in loadAd and reused by show, so the orientation is fixed at load time.
     */
    private var videoConfig: KsVideoPlayConfig? = null

    override fun loadAd(id: String) {
        val scene = KsScene.Builder(id.toLong()).build()
        videoConfig = KsVideoPlayConfig.Builder().also {
            // Every orientation other than portrait selects landscape.
            if (mPlacement.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 设置竖屏播放
                it.showLandscape(false)
            } else {
                // 设置横屏播放
                it.showLandscape(true)
            }
        }.build()

        KSAdManagerHolder.get()
            .loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String) {
                    mEvent.onError(9, code, msg)
                }

                override fun onRequestResult(result: Int) {
                    // Called with the request result before any ad arrives, so loaded comes before
                    // cached.
                    mAdListener.onADLoaded()
                }

                override fun onRewardVideoAdLoad(rewardVideoAdList: MutableList<KsRewardVideoAd>?) {
                    // A null or empty result is reported as a load error.
                    if (!rewardVideoAdList.isNullOrEmpty()) {
                        // Only the first ad is kept, and any earlier one is replaced.
                        mRewardVideoAd = rewardVideoAdList[0]
                        setInteractionListener()
                        mAdListener.onVideoCached()
                    } else {
                        mEvent.onError(9, -1, "load invalid")
                    }
                }

            })
    }

    private fun setInteractionListener() {
        mRewardVideoAd?.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {

            override fun onAdClicked() {
                // An ad click is reported as a bar click.
                mAdListener.onVideoBarClick()
            }

            override fun onPageDismiss() {
                mAdListener.onClosed()
            }

            override fun onVideoPlayError(code: Int, extra: Int) {
                mAdListener.onError(code, "onVideoPlayError $extra")
            }

            override fun onVideoPlayEnd() {
                mAdListener.onADComplete()
            }

            override fun onVideoSkipToEnd(playDuration: Long) {
                // Skipping to the end reports a skip, and playDuration is dropped.
                mAdListener.onSKipVideo()
            }

            override fun onVideoPlayStart() {
                // Playback start stands for the ad show; unlike the other loaders, no show is
                // logged here.
                mAdListener.onADShow()
            }

            override fun onRewardVerify() {
                // The reward is always reported as verified, with every other argument null,
                // because the callback carries no reward details.
                mAdListener.onReward(true, null, null, null, null, null)
            }

            // Step rewards send nothing; only onRewardVerify grants the reward.
            override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {}
        })
    }

    override fun show() {
        // Returns silently when no ad is cached or the SDK reports it disabled.
        if (mRewardVideoAd == null || !mRewardVideoAd!!.isAdEnable) {
            return
        }
        mRewardVideoAd?.showRewardVideoAd(getContext(), videoConfig)
    }
}
