/*
 * Loads draw-style stream ads from the Kwad SDK and wraps them in this SDK's own stream ad type.
 * load builds a scene from the numeric id and the placement's ad count. On success, each returned
 * KsDrawAd is wrapped in a ShellDrawStreamAd that holds a reference to this loader. Every wrapped
 * ad therefore sends its events through bindKsInteractionListener to the same interaction and
 * video listener pair.
 */
package com.brabevel.yesdk.comm.platform.ks

import com.kwad.sdk.api.KsDrawAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.brabevel.yesdk.comm.event.YYDrawStreamProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.UEVideoListener
import com.brabevel.yesdk.utils.UELogger

class KuaiSDrawStreamLoader : YYDrawStreamProxy() {

    /**
     * While null, click and show events are dropped by the safe calls below.
     */
    var mInteractionListener: StreamAdInteractionListener? = null
    var mVideoListener: UEVideoListener? = null

    /**
     * Rebuilt on each successful load, and a copy is handed out, so a later clear does not change
     * the list the listener already received.
     */
    private val mAdList = ArrayList<StreamAdExpress>()

    override fun load(id: String) {
        // toLong throws NumberFormatException for a non-numeric id before any request is made.
        val scene = KsScene.Builder(id.toLong())
            .adNum(mPlacement.adCount)
            .build()
        KSAdManagerHolder.get().loadDrawAd(scene, object : KsLoadManager.DrawAdListener {
            override fun onError(code: Int, msg: String) {
                // Request failures go to mEvent with the constant 9, while an empty result below
                // goes to mAdListener instead.
                mEvent.onError(9, code, msg)
            }

            override fun onDrawAdLoad(adList: MutableList<KsDrawAd>?) {
                if (adList.isNullOrEmpty()) {
                    mAdListener.onError(getErrorCode(YYError.D_STM_KS_NO_DATA), "没有广告数据")
                    return
                }
                mAdList.clear()
                adList.forEach {
                    val bindShellDrawStreamAd = bindShellDrawStreamAd(it)
                    mAdList.add(bindShellDrawStreamAd)
                }
                mAdListener.onAdLoaded(ArrayList(mAdList))
            }
        })
    }

    private fun bindShellDrawStreamAd(ksDraw: KsDrawAd): StreamAdExpress {
        return ShellDrawStreamAd(ksDraw, this)
    }

    /**
     * Returns a new adapter on each call; it reads the listener fields when an event fires, so
     * listeners set after binding still receive events.
     */
    fun bindKsInteractionListener(): KsDrawAd.AdInteractionListener {
        return object : KsDrawAd.AdInteractionListener {

            override fun onAdClicked() {
                mInteractionListener?.onAdClicked()
            }

            override fun onAdShow() {
                mInteractionListener?.onAdShow()
                UELogger.shownPlatform(getTag(), 9)
            }

            override fun onVideoPlayStart() {
                mVideoListener?.onVideoAdStartPlay()
            }

            override fun onVideoPlayPause() {
                mVideoListener?.onVideoAdPaused()
            }

            override fun onVideoPlayResume() {
                // Resume is reported as another start, so a pause and resume reach the video
                // listener as start, pause, start.
                mVideoListener?.onVideoAdStartPlay()
            }

            override fun onVideoPlayEnd() {
                mVideoListener?.onVideoAdComplete()
            }

            override fun onVideoPlayError() {
                // The Kwad callback carries no detail, so a fixed error code and 0 are passed.
                mVideoListener?.onVideoAdError(getErrorCode(YYError.D_STM_KS_VIDEO_ERROR), 0)
            }
        }
    }
}
