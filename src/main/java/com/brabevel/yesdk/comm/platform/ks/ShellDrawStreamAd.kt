/*
 * Wraps one KsDrawAd so the app can treat it as a StreamAdExpress. Its view is the draw ad's own
 * view, and its events go through a listener the loader binds at construction. The two listener
 * setters store the app's listeners on the loader, not on the shell. The TTNativeExpressAd members
 * return null or zero, or do nothing.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.app.Activity
import android.view.View
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.UEVideoListener
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.multipro.b.a

/**
 * A Kuaishou draw ad as a StreamAdExpress: its view and its events (through the loader's listener
 * fields); the CSJ-only calls have nothing to act on.
 */
class ShellDrawStreamAd(private val ksDraw: com.kwad.sdk.api.KsDrawAd, private val loader: KuaiSDrawStreamLoader) : StreamAdExpress {

    init {
        // Bound at construction, so the draw ad reports through the loader as soon as the shell
        // exists, whether or not the app has set a listener yet.
        ksDraw.setAdInteractionListener(loader.bindKsInteractionListener())
    }

    /**
     * Built on first use with the loader's activity and then reused, so getStreamView and
     * getExpressAdView return the same view.
     */
    private val view: View by lazy { ksDraw.getDrawView(loader.getContext()) }

    override fun getStreamView(): View = view

    override fun getImgMode(): Int = 0

    override fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {
        // The field belongs to the loader, so when one loader builds several shells, the listener
        // set last serves all of them.
        loader.mInteractionListener = listener
    }

    override fun setStreamVideoAdListener(listener: UEVideoListener) {
        loader.mVideoListener = listener
    }

    override fun getExpressAdView(): View = view
    /**
     * Both image-mode getters report 0 for every ad.
     */
    override fun getImageMode(): Int = 0
    override fun getInteractionType(): Int = 0
    override fun getMediaExtraInfo(): MutableMap<String, Any>? = null
    override fun getDislikeInfo(): DislikeInfo? = null
    override fun getDislikeDialog(activity: Activity?): TTAdDislike? = null
    override fun getVideoModel(): a? = null
    override fun setDownloadListener(listener: TTAppDownloadListener?) {}
    override fun showInteractionExpressAd(activity: Activity?) {}
    override fun setDislikeCallback(activity: Activity?, callback: TTAdDislike.DislikeInteractionCallback?) {}
    override fun setDislikeDialog(dialog: TTDislikeDialogAbstract?) {}
    override fun setExpressInteractionListener(listener: TTNativeExpressAd.ExpressAdInteractionListener?) {}
    override fun setExpressInteractionListener(listener: TTNativeExpressAd.AdInteractionListener?) {}
    override fun setVideoAdListener(listener: TTNativeExpressAd.ExpressVideoAdListener?) {}
    override fun setCanInterruptVideoPlay(canInterrupt: Boolean) {}
    override fun setSlideIntervalTime(intervalTime: Int) {}
    override fun render() {}
    /**
     * Releases neither the draw ad nor its view.
     */
    override fun destroy() {}
}
