/*
 * Loads and shows one Kwad full-screen video ad. load stores a play config based on the placement
 * orientation, then requests the ad. onRequestResult reports loaded, and onFullScreenVideoAdLoad
 * keeps the first ad, attaches the interaction listener and reports cached. show needs that cached
 * ad and the stored config, so load must finish first; destroy only drops the reference.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.content.res.Configuration
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.brabevel.yesdk.comm.event.YYFullScreenVideoProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class KuaiSFullscreenVideoLoader : YYFullScreenVideoProxy() {

    private var mFullScreenVideoAd: KsFullScreenVideoAd? = null

    /**
     * Built in load and reused by show; it stays null until load runs.
     */
    private var videoConfig: KsVideoPlayConfig? = null


    override fun load(id: String) {
        val scene = KsScene.Builder(id.toLong()).build()
        videoConfig = KsVideoPlayConfig.Builder().also {
            // Any orientation other than portrait, including an undefined one, selects landscape.
            if (mPlacement.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 设置竖屏播放
                it.showLandscape(false)
            } else {
                // 设置横屏播放
                it.showLandscape(true)
            }
        }.build()

        KSAdManagerHolder.get()
            .loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
                override fun onError(code: Int, msg: String) {
                    mEvent.onError(9, code, msg)
                }

                override fun onRequestResult(result: Int) {
                    // Fires with the request result before the ad list arrives, so loaded comes
                    // before cached and does not mean an ad is ready.
                    mAdListener.onAdLoaded()
                }

                override fun onFullScreenVideoAdLoad(fullScreenVideoAdList: MutableList<KsFullScreenVideoAd>?) {
                    if (!fullScreenVideoAdList.isNullOrEmpty()) {
                        // Only the first ad is kept; extra ads in the list are ignored and any
                        // previous ad is replaced.
                        mFullScreenVideoAd = fullScreenVideoAdList[0]
                        // The listener is attached before cached is reported, so a show started
                        // from onAdCached already has it.
                        setAdInteractionListener()
                        mAdListener.onAdCached()
                    } else {
                        // An empty result is logged and reported as a load error.
                        UELogger.d("load invalid")
                        mEvent.onError(9, -1, "load invalid")
                    }
                }
            })
    }

    private fun setAdInteractionListener() {
        mFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object :
            KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdClicked() {
                mAdListener.onAdClicked()
            }

            override fun onPageDismiss() {
                mAdListener.onAdClosed()
            }

            override fun onVideoPlayError(code: Int, extra: Int) {
                // The SDK error code is passed on unchanged, and extra appears only in the
                // message.
                mAdListener.onError(code, "Video Play Error, $extra")
            }

            override fun onVideoPlayEnd() {
                mAdListener.onAdComplete()
            }

            override fun onVideoPlayStart() {
                // Playback start is reported as the ad show, and the show is logged with the
                // constant 9.
                mAdListener.onAdShow()
                UELogger.shownPlatform(getTag(), 9)
            }

            override fun onSkippedVideo() {
                mAdListener.onAdSkipped()
            }
        })
    }

    override fun show() {
        // Returns silently, with no error reported, when nothing is cached or the SDK says the ad
        // is no longer enabled.
        if (mFullScreenVideoAd == null || !mFullScreenVideoAd!!.isAdEnable) {
            return
        }
        mFullScreenVideoAd?.showFullScreenVideoAd(getContext(), videoConfig)
    }

    override fun destroy() {
        // Only drops the reference; nothing is called on the SDK ad object.
        mFullScreenVideoAd = null
    }

}
