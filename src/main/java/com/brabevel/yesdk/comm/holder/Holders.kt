/*
 * Starts the ad network SDKs with the ids the SDK server gave this app and records that each was
 * started. Each holder's init passes its id to the network's own start call and then sets a flag,
 * which isInit reports. TTAdManagerHolder and KSAdManagerHolder also hand out the started SDK's
 * manager through get.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context
import com.baidu.mobads.AdView
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.utils.UELogger
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.SdkConfig
import com.qq.e.comm.managers.GDTAdSdk

/** Starts each ad network once with the id the SDK server gave this app. */
object TTAdManagerHolder {
    /**
     * Set after init runs; init does not read it, so avoiding a second start is up to the caller.
     */
    private var sInit = false

    fun init(context: Context, config: YOUEAdManager, id: String) {
        TTAdSdk.init(context, TTAdConfig.Builder().appId(id).build())
        sInit = true
    }

    fun isInit() = sInit

    /**
     * Goes straight to TTAdSdk without looking at sInit, so init has to come first.
     */
    fun get(): TTAdManager = TTAdSdk.getAdManager()
}

object GDTAdManagerHolder {
    private var sInit = false

    fun init(context: Context, config: YOUEAdManager, id: String) {
        GDTAdSdk.init(context, id)
        sInit = true
    }

    fun isInit() = sInit
}

object BDAdManagerHolder {
    /**
     * Public and without an isInit, so callers read the flag itself.
     */
    var sInit = false

    fun init(context: Context, config: YOUEAdManager, id: String) {
        AdView.setAppSid(context, id)
        sInit = true
    }
}

object KSAdManagerHolder {
    private var sInit = false

    fun init(context: Context, config: YOUEAdManager, id: String) {
        KsAdSDK.init(context, SdkConfig.Builder().appId(id).build())
        sInit = true
    }

    fun isInit() = sInit

    fun get(): KsLoadManager = KsAdSDK.getLoadManager()
}

/** Mintegral, OW and IMB: the SDK has no adapters for them, their ids are only kept. */
object MTGAdManagerHolder {
    private var sInit = false

    /**
     * Takes the id and key as one string instead of a config and an id.
     */
    fun init(context: Context, idAndKey: String) {
        UELogger.i("mtg id set, no adapter")
        sInit = true
    }

    fun isInit() = sInit
}

object OWAdManagerHolder {
    private var sInit = false

    fun init(context: Context, config: YOUEAdManager, id: String) {
        UELogger.i("ow id set, no adapter")
        sInit = true
    }

    fun isInit() = sInit
}

object IMBAdManagerHolder {
    private var sInit = false

    fun init(context: Context, config: YOUEAdManager, id: String) {
        UELogger.i("imb id set, no adapter")
        sInit = true
    }

    fun isInit() = sInit
}

/** The SDK's own ads need no network: only the app's config is kept. */
object YYAdManagerHolder {
    /**
     * Null until init runs; each init call replaces the config kept by the one before.
     */
    var config: YOUEAdManager? = null

    fun init(context: Context, config: YOUEAdManager) {
        this.config = config
    }
}
