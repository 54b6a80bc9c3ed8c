/*
 * Loads a Kwad splash ad and places its view in the caller's container. startLoad returns early
 * for a null or blank id; otherwise it requests the ad with the mini window turned off. When an ad
 * arrives, its view replaces everything in the container, together with a listener that maps show,
 * click, error and end events onto the splash listener. destroy does nothing, so the view stays in
 * the container until the caller removes it.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.view.ViewGroup
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.brabevel.yesdk.comm.event.YYSplashLoaderProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class KuaiSSplashLoader : YYSplashLoaderProxy() {



    override fun startLoad(id: String?, container: ViewGroup) {
        // A null or blank id returns without any callback, so the listeners hear nothing.
        if (id.isNullOrBlank()) {
            return
        }
        val scene = KsScene.Builder(id.toLong()).needShowMiniWindow(false).build()
        KSAdManagerHolder.get()
            .loadSplashScreenAd(scene,object : KsLoadManager.SplashScreenAdListener {
                override fun onError(code: Int, msg: String) {
                    mEvent.onError(9, code, msg)
                }

                // The request result is ignored; the show is signalled only by onAdShowStart.
                override fun onRequestResult(result: Int) {}

                override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                    // A null ad is dropped silently, and no error is sent.
                    if (ksSplashScreenAd == null) {
                        return
                    }
                    addSplashView(container,ksSplashScreenAd)
                }
            })
    }


    override fun destroy() {
    }


    private fun addSplashView(mContainer: ViewGroup, ksSplashScreenAd: KsSplashScreenAd) {
        val view = ksSplashScreenAd.getView(getContext(), bindAdInteractionListener())
        // Removes any earlier views first, so the container holds only this ad.
        mContainer.removeAllViews()
        mContainer.addView(view)
    }


    private fun bindAdInteractionListener() : KsSplashScreenAd.SplashScreenAdInteractionListener{
        return object : KsSplashScreenAd.SplashScreenAdInteractionListener{
            override fun onAdClicked() {
                mAdListener.onAdClicked()
            }

            override fun onAdShowError(code: Int, msg: String) {
                UELogger.platformErrorMsg(getTag(), 9,code,msg)
                // Show errors are logged and also forwarded to mAdListener, while request errors
                // go to mEvent.
                mAdListener.onError(code, msg)
            }

            override fun onAdShowEnd() {
                // Both a natural end and a skip report a cancel, so the listener cannot tell them
                // apart.
                mAdListener.onAdCanceled()
            }

            override fun onAdShowStart() {
                mAdListener.onAdShow()
                UELogger.shownPlatform(getTag(), 9)
            }

            override fun onSkippedAd() {
                mAdListener.onAdCanceled()
            }

            /**
             * Download tips dialog events are ignored.
             */
            override fun onDownloadTipsDialogShow() {}

            override fun onDownloadTipsDialogCancel() {}

            override fun onDownloadTipsDialogDismiss() {}
        }
    }
}
