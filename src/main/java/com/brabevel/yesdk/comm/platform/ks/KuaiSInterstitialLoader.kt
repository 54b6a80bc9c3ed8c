/*
 * Loads and shows one Kwad interstitial ad. loadAd reports loaded when the request result arrives,
 * and reports cached once the first ad is stored with its listener attached. show plays that ad
 * with a default play config. Unlike the full-screen loader, show makes no enable check, and
 * destroy only clears the stored ad.
 */
package com.brabevel.yesdk.comm.platform.ks

import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class KuaiSInterstitialLoader : YYInterstitialProxy() {

    /**
     * Set by a successful load and cleared by destroy; show does nothing while it is null.
     */
    private var mKsInterstitialAd: KsInterstitialAd? = null

    override fun loadAd(id: String) {
        // A non-numeric id makes toLong throw before the request is sent.
        val scene = KsScene.Builder(id.toLong()).build()
        KSAdManagerHolder.get()
            .loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
                override fun onError(code: Int, msg: String) {
                    mEvent.onError(9, code, msg)
                }

                override fun onRequestResult(result: Int) {
                    // Reported before the ad list arrives, so loaded comes before cached.
                    mAdListener.onAdLoaded()
                }

                override fun onInterstitialAdLoad(ksInterstitialAdList: MutableList<KsInterstitialAd>?) {
                    // A null or empty result is reported as a load error.
                    if (!ksInterstitialAdList.isNullOrEmpty()) {
                        // Keeps only the first ad and replaces any earlier one.
                        mKsInterstitialAd = ksInterstitialAdList[0]
                        setAdInteractionListener(mKsInterstitialAd)
                        mAdListener.onAdCached()
                    } else {
                        mEvent.onError(9, -1, "load invalid")
                    }
                }

            })
    }

    private fun setAdInteractionListener(ksInterstitialAd: KsInterstitialAd?) {
        ksInterstitialAd?.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
            override fun onAdClicked() {
                mAdListener.onAdClicked()
            }

            override fun onAdShow() {
                // Here the show is logged before the listener is notified, the reverse of the
                // full-screen loader's order.
                UELogger.shownPlatform(getTag(), 9)
                mAdListener.onAdShow()
            }

            override fun onAdClosed() {
                mAdListener.onAdClosed()
            }

            // Closing is reported only from onAdClosed; page dismissal sends nothing.
            override fun onPageDismiss() {}

            override fun onVideoPlayError(code: Int, extra: Int) {
                // A play error both reaches the listener and is logged with the SDK code and
                // extra.
                mAdListener.onError(code, "Video Play Error: $extra")
                UELogger.platformErrorMsg(
                    getTag(),
                    9,
                    code,
                    "Video Play Error: $extra"
                )
            }

            override fun onVideoPlayEnd() {
                mAdListener.onVideoComplete()
            }

            // Skips and play start send no events; the show is reported from onAdShow instead.
            override fun onSkippedAd() {}

            override fun onVideoPlayStart() {}
        })
    }

    override fun show() {
        // A fresh default play config is built on each show, so the placement orientation is not
        // applied.
        mKsInterstitialAd?.showInterstitialAd(getContext(), KsVideoPlayConfig.Builder().build())
    }

    override fun destroy() {
        mKsInterstitialAd = null
    }
}
