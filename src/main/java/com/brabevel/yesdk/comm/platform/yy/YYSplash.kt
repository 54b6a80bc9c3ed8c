/*
 * Runs the splash ad for the self-hosted platform. setConfig and setListener fill the lateinit
 * fields, so both must be called before startLoad. startLoad configures the lazily built view and
 * requests ad content. When the server answers with a usable ad, the view loads it and becomes the
 * container's only child. A deferred size check then reports error 4003 if the laid-out view does
 * not match the screen. Every failure is reported through the SplashListener's onError.
 */
package com.brabevel.yesdk.comm.platform.yy

import android.app.Activity
import android.view.ViewGroup
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.CustomAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreSplashListener
import com.brabevel.yesdk.comm.core.view.YYSplashView
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.AppUtils
import com.brabevel.yesdk.utils.EffectiveConfirm
import com.brabevel.yesdk.utils.SpUtils
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.YYUIUtils

/**
 * 自定义平台实现类
 */
class YYSplash:YYSplashProxy {

    /**
     * Set by setConfig and also used to build splashView lazily, so setConfig must come first.
     */
    private lateinit var mContext: Activity
    private lateinit var madPlacement: AdPlacement
    private lateinit var madListener: SplashListener
    private lateinit var mEventListener: YYSplashProxy.UEInternalEventListener
    private lateinit var mContainer:ViewGroup

    /**
     * Created on first access in startLoad, and the same instance is reused by later loads.
     */
    private val splashView: YYCoreSplashListener by lazy {
        YYSplashView(mContext)
    }

    override fun setConfig(context: Activity, adPlacement: AdPlacement) {
        this.mContext = context
        this.madPlacement = adPlacement
    }

    override fun setListener(adListener: SplashListener, eventListener: YYSplashProxy.UEInternalEventListener) {
        madListener = adListener
        mEventListener = eventListener
    }

    override fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        //空实现
    }

    override fun startLoad(id: String?, container: ViewGroup) {
        mContainer = container
        // Configured before the request, so the skip and timeout settings are in place when the
        // response arrives.
        splashView.setConfig(madPlacement.isCustomSkip,madPlacement.adTimeOut)
        // A null or empty id only writes a log entry, and the listener gets no callback.
        if (!id.isNullOrEmpty()) {
            getSplashAdContent(id)
        } else {
            UELogger.e("Something happened ,THE adID is null")
        }
    }

    /**
     * 请求自定义开屏数据
     */
    private fun getSplashAdContent(id: String){
        // Requires an app id saved earlier under SpUtils.YOUE_ID, because the non-null assertion
        // throws when it is missing.
        val appid = SpUtils.getString(mContext,SpUtils.YOUE_ID)!!
        UERepository.getObject(
            "POST",
                "ad/api/customAd",
            hashMapOf<String, String>().also{
                it["app_id"] = appid
                it["ad_id"] = id
                it["package_name"] = AppUtils.getPackageName(mContext)
                it["app_type"] = "Android"
                it["ad_type"] = "1"
            },
            CustomAdMode::class.java,
            object : UENetworkResult<CustomAdMode?>() {
                override fun onSuccess(result: CustomAdMode?) {
                    // Only code 1 with non-null data counts as success. Any other code, or a null
                    // result, goes to onError with the server's code and message, and both are
                    // null when result is null.
                    if (result != null && result.code == 1 && result.data != null){
                        splashView.setListener(madListener)
                        splashView.loadResource(result.data.ad_file,result.data.ad_link,result.data.jump_way)
                        // The check only posts a task, so the measuring happens after the view is
                        // added below.
                        verifySize()
                        // Clears the container so that the splash view is its only child.
                        mContainer.removeAllViews()
                        mContainer.addView(splashView.view)
                    } else { madListener.onError(result?.code,result?.msg) }
                }
                override fun onFailed(errorCode: Int, e: Exception?) {
                    // On a network failure the listener gets the HTTP error code with a fixed
                    // message.
                    madListener.onError(errorCode,"HTTP ERROR LOAD AD FAILED")
                    e?.printStackTrace()
                }
            })
    }

    /**
     * 检查开屏广告尺寸是否与定义相符，显示后
     */
    private fun verifySize(){
        val w = YYUIUtils.getScreenWidth(mContext)
        val h = YYUIUtils.getScreenHeight(mContext)
        // Posting defers the read until layout, since reading width and height straight away could
        // give 0.
        splashView.view.post(Runnable {
            val width = splashView.view.width
            val height = splashView.view.height
            // Example: on a 1080x2340 screen the width must be exactly 1080 and the height at
            // least 1755 (0.75 × 2340), so a 1080x1600 view fails.
            if ((w != width) || h.let { (0.75 * it) > height }) {
                madListener.onError(4003, "开屏广告位尺寸不合法")
                // Besides the listener error, this also raises a confirmation notice about the
                // size.
                EffectiveConfirm.confirm("广告位尺寸不合法，请严格按照规定尺寸进行展示")
            }
        })
    }
}
