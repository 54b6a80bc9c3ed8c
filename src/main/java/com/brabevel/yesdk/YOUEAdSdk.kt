/*
 * Starts each ad holder from ids cached in shared preferences, then asks the server for current
 * ids and applies them. initSDK first calls every initModule* without an explicit id, so each one
 * reads its key through UESpUtils and calls its holder's init only when the cached value is
 * non-blank; the YY holder is started every time. getInitSdkData then requests InitCheckMode for
 * config.appId. On success, each non-blank id starts its holder if that holder is not initialized
 * yet, and the id is saved under the same key for the next initSDK call. The cached keys and the
 * holders' own init flags are the state shared by the two passes.
 */
package com.brabevel.yesdk

import android.content.Context

import com.brabevel.yesdk.base.netwaork.UEHttpCallback
import com.brabevel.yesdk.base.netwaork.YYBaseBean
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.InitCheckMode
import com.brabevel.yesdk.comm.holder.BDAdManagerHolder
import com.brabevel.yesdk.comm.holder.GDTAdManagerHolder
import com.brabevel.yesdk.comm.holder.IMBAdManagerHolder
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.comm.holder.MTGAdManagerHolder
import com.brabevel.yesdk.comm.holder.OWAdManagerHolder
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.comm.holder.YYAdManagerHolder
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

/**
 * SDK 初始化工具类
 */
object YOUEAdSdk {

    /**
     * 获取ue版本
     */
    fun getSDKVersion(): String {
        return "1.3.6.2"
    }

    /**
     * 初始化SDK
     *
     * @param context 上下文对象
     * @param config SDK配置对象
     */
    fun initSDK(context: Context, config: YOUEAdManager) {
        UELogger.i("UE Start Initialization process")
        // Each tagN is true when a non-blank id was found and that holder's init was called; the
        // results only drive the log check below.
        val tag1 = initModuleC(context, config)
        val tag2 = initModuleG(context, config)
        val tag3 = initModuleB(context, config)
        val tag4 = initModuleM(context)
        val tag5 = initModuleOW(context, config)
        val tag6 = initModuleIMB(context, config)
        val tag7 = initModuleKS(context, config)
        // The YY holder gets no id, so it does not depend on the cache.
        initYY(context, config)
        // All seven false means no module id was cached, as before any successful init response
        // has been saved.
        if (!tag1 && !tag2 && !tag3 && !tag4 && !tag5 && !tag6 && !tag7) {
            UELogger.i("No Caches, Ready to initialize")
        }
        // Runs after the cached pass, so server ids only start holders that are still not
        // initialized.
        getInitSdkData(context, config)
    }

    private fun initYY(context: Context, config: YOUEAdManager) {
        YYAdManagerHolder.init(context, config)
    }

    /**
     * 初始化csj SDK
     */
    internal fun initModuleC(
        context: Context,
        config: YOUEAdManager,
        idStr: String? = null
    ): Boolean {
        // An explicit idStr takes precedence over the cache; an empty but non-null idStr is not
        // replaced by the cached value, fails the blank check and returns false.
        val id = idStr ?: UESpUtils.getString(context, "csj_id")
        if (!id.isNullOrBlank()) {
            TTAdManagerHolder.init(context, config, id)
            return true
        }
        return false
    }

    /**
     * 初始化gdt SDK
     */
    internal fun initModuleG(
        context: Context,
        config: YOUEAdManager,
        idStr: String? = null
    ): Boolean {
        // Same pattern as initModuleC, using the gdt_id key.
        val id = idStr ?: UESpUtils.getString(context, "gdt_id")
        if (!id.isNullOrBlank()) {
            GDTAdManagerHolder.init(context, config, id)
            return true
        }
        return false
    }

    /**
     * 初始化baidu SDK
     */
    internal fun initModuleB(
        context: Context,
        config: YOUEAdManager,
        idStr: String? = null
    ): Boolean {
        val id = idStr ?: UESpUtils.getString(context, "baidu_id")
        if (!id.isNullOrBlank()) {
            BDAdManagerHolder.init(context, config, id)
            return true
        }
        return false
    }

    /**
     * 初始化mtg SDK
     */
    internal fun initModuleM(
        context: Context, idStr: String? = null
    ): Boolean {
        // Here the id is the combined string built in getInitSdkData, e.g. id "123" and key "abc"
        // give "123,abc"; unlike the other modules, this holder receives no config.
        val id = idStr ?: UESpUtils.getString(context, "mtg_id")
        if (!id.isNullOrBlank()) {
            MTGAdManagerHolder.init(context, id)
            return true
        }
        return false
    }

    /**
     * 初始化ow SDK
     */
    internal fun initModuleOW(
        context: Context,
        config: YOUEAdManager,
        idStr: String? = null
    ): Boolean {
        val id = idStr ?: UESpUtils.getString(context, "ow_id")
        if (!id.isNullOrBlank()) {
            OWAdManagerHolder.init(context, config, id)
            return true
        }
        return false
    }

    /**
     * 初始化imb SDK
     */
    internal fun initModuleIMB(
        context: Context,
        config: YOUEAdManager,
        idStr: String? = null
    ): Boolean {
        val id = idStr ?: UESpUtils.getString(context, "imb_id")
        if (!id.isNullOrBlank()) {
            IMBAdManagerHolder.init(context, config, id)
            return true
        }
        return false
    }

    /**
     * 初始化ks SDK
     */
    internal fun initModuleKS(
        context: Context,
        config: YOUEAdManager,
        idStr: String? = null
    ): Boolean {
        val id = idStr ?: UESpUtils.getString(context, "ks_id")
        if (!id.isNullOrBlank()) {
            KSAdManagerHolder.init(context, config, id)
            return true
        }
        return false
    }

    /**
     * 获取初始化数据
     */
    private fun getInitSdkData(context: Context, config: YOUEAdManager) {
        EffectiveConfirm.confirm(config.appId, "key is null, please check.")
        UELogger.i("Fetch initialization info")
        // The anonymous subclass fixes T as InitCheckMode?, which UEHttpCallback's init block
        // records in mType from the generic superclass.
        UERepository.getInitData(context, config.appId, object : UEHttpCallback<InitCheckMode?>() {
            override fun success(result: InitCheckMode?) {
                if (result != null) {
                    UELogger.i("Initializing request succeeded")
                    result.cjs?.let {
                        if (it.isNotBlank()) {
                            // The isInit guard prevents a second init when the cached pass already
                            // started this holder; the id is saved either way, so a changed server
                            // id replaces the cache and is used on the next initSDK.
                            if (!TTAdManagerHolder.isInit()) {
                                initModuleC(context, config, it)
                            }
                            UESpUtils.saveString(context, "csj_id", it)
                        }
                    }
                    result.gdt?.let {
                        if (it.isNotBlank()) {
                            if (!GDTAdManagerHolder.isInit()) {
                                initModuleG(context, config, it)
                            }
                            UESpUtils.saveString(context, "gdt_id", it)
                        }
                    }
                    result.bd?.let {
                        if (it.isNotBlank()) {
                            // This holder exposes its flag as the property sInit rather than an
                            // isInit() call.
                            if (!BDAdManagerHolder.sInit) {
                                initModuleB(context, config, it)
                            }
                            UESpUtils.saveString(context, "baidu_id", it)
                        }
                    }
                    result.mtg?.let {
                        if (it.isNotBlank()) {
                            // The mtg id is used only together with mtgKey; if the key is null or
                            // blank, nothing is started or cached and an error is logged.
                            val key = result.mtgKey
                            if (!key.isNullOrBlank()) {
                                val mtgLog = "$it,$key"
                                if (!MTGAdManagerHolder.isInit()) {
                                    initModuleM(context, mtgLog)
                                }
                                UESpUtils.saveString(context, "mtg_id", mtgLog)
                            } else {
                                UELogger.e("Missing required parameters")
                            }
                        }
                    }
                    result.ow?.let {
                        if (it.isNotBlank()) {
                            if (!OWAdManagerHolder.isInit()) {
                                initModuleOW(context, config, it)
                            }
                            UESpUtils.saveString(context, "ow_id", it)
                        }
                    }
                    result.imb?.let {
                        if (it.isNotBlank()) {
                            if (!IMBAdManagerHolder.isInit()) {
                                initModuleIMB(context, config, it)
                            }
                            UESpUtils.saveString(context, "imb_id", it)
                        }
                    }
                    result.ks?.let {
                        if (it.isNotBlank()) {
                            if (!KSAdManagerHolder.isInit()) {
                                initModuleKS(context, config, it)
                            }
                            UESpUtils.saveString(context, "ks_id", it)
                        }
                    }
                    // Logged once all seven fields have been checked, even if none of them was
                    // present.
                    UELogger.i("Initialization Complete")
                } else {
                    UELogger.e("Initialize data is null")
                }
            }

            override fun error(errType: Int, errCode: Int, errMsg: String?) {
                // Only HTTP_ERROR and SERVER_ERROR are logged; any other errType is ignored, and
                // the cached ids are left untouched.
                if (errType == YYBaseBean.HTTP_ERROR || errType == YYBaseBean.SERVER_ERROR) {
                    UELogger.e("request Failed!! Network Error, $errCode, $errMsg")
                }
            }
        })
        // Saved after getInitData returns, without depending on the callback's outcome.
        UESpUtils.saveString(context, "ye_id", config.appId)
    }
}
