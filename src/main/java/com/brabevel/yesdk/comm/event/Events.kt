/*
 * Declares the callbacks and proxy types through which ad loaders report to the SDK and the app.
 * The older banner and splash proxies take placement and listeners through separate calls and
 * report a failed platform number to an internal listener. The newer loaders extend YYLoaderProxy,
 * which stores placement, app listener and UEPlatformEvent in one setConfig call that must come
 * before any of them is read.
 */
package com.brabevel.yesdk.comm.event

import android.app.Activity
import android.view.ViewGroup
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.listener.FullVideoListener
import com.brabevel.yesdk.listener.InterstitialAdListener
import com.brabevel.yesdk.listener.RewardListener
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener

/** Internal error events: the platform that failed, so the caller can try the next one. */
interface UEBannerEvent {
    fun onError(errorPlatform: Int)
}

interface UESplashEvent {
    fun onError(errorPlatform: Int)
}

interface UEInterstitialEvent {
    fun onError(errorPlatform: Int)
}

/** The newer loaders' event: platform, the network's code and message. */
interface UEPlatformEvent {
    fun onError(errorPlatform: Int, code: Int, msg: String)
}

/**
 * UERepository.getObject delivers its result on the main thread. On HTTP 200 it calls onSuccess
 * with the parsed reply. It calls onFailed with -200 and the exception on a network or read error,
 * -201 on a parse error, and the HTTP code with a null exception for any other status.
 */
abstract class UENetworkResult<T> {
    abstract fun onSuccess(result: T?)
    abstract fun onFailed(errorCode: Int, e: Exception?)
}

interface YYBannerProxy {
    interface UEInternalEventListener {
        fun onError(errorPlatform: Int)
    }

    /**
     * The no-op defaults let implementers override only the forms they use; the two-argument
     * setListener has no default.
     */
    fun setListener(adListener: BannerAdListener) {}
    fun setListener(adListener: BannerAdListener, eventListener: UEInternalEventListener)
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {}
    fun setConfig(context: Activity, adPlacement: AdPlacement)
    fun startLoad(id: String?)
    fun destroy()
}

interface YYSplashProxy {
    interface UEInternalEventListener {
        fun onError(errorPlatform: Int)
    }

    fun setConfig(context: Activity, adPlacement: AdPlacement)
    fun setListener(adListener: SplashListener, eventListener: UEInternalEventListener)
    fun startLoad(id: String?, container: ViewGroup)
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener)
}

/** Base of the newer loaders: placement, listener and event set once before loading. */
abstract class YYLoaderProxy<L : Any> {
    /**
     * All four are lateinit: reading any of them, or calling getContext, before setConfig throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPlacement: AdPlacement
    lateinit var mAdListener: L
    lateinit var mEvent: UEPlatformEvent
    private lateinit var mContext: Activity

    /**
     * Calling it again replaces all four values together.
     */
    fun setConfig(context: Activity, placement: AdPlacement, listener: L, event: UEPlatformEvent) {
        mContext = context
        mPlacement = placement
        mAdListener = listener
        mEvent = event
    }

    fun getContext(): Activity = mContext

    /**
     * The simple name of the runtime subclass, so each loader logs under its own class name.
     */
    fun getTag(): String = javaClass.simpleName
}

/**
 * Each subclass fixes the listener type and adds its own load calls; of these, only the splash
 * loader takes a container to draw into.
 */
abstract class YYSplashLoaderProxy : YYLoaderProxy<SplashListener>() {
    abstract fun startLoad(id: String?, container: ViewGroup)
    abstract fun destroy()
}

abstract class YYDrawStreamProxy : YYLoaderProxy<StreamAdListener>() {
    abstract fun load(id: String)
}

abstract class YYFullScreenVideoProxy : YYLoaderProxy<FullVideoListener>() {
    abstract fun load(id: String)
    abstract fun show()
    abstract fun destroy()
}

abstract class YYInterstitialProxy : YYLoaderProxy<InterstitialAdListener>() {
    abstract fun loadAd(id: String)
    abstract fun show()
    abstract fun destroy()
}

abstract class YYRewardVideoProxy : YYLoaderProxy<RewardListener>() {
    abstract fun loadAd(id: String)
    abstract fun show()
}
