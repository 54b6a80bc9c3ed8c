/*
 * Wraps a Baidu SDK AdView as a banner. setConfig stores the activity, placement, listener and
 * event, and must run before loadAd. loadAd creates the AdView for the given id, adds it to the
 * container, and then adds a hidden cancel button. SDK callbacks are translated into
 * BannerAdListener calls, and each show makes the cancel button visible.
 */
package com.brabevel.yesdk.comm.platform.baidu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.mobads.AdView
import com.baidu.mobads.AdViewListener
import com.brabevel.yesdk.R
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UEBannerEvent
import com.brabevel.yesdk.listener.BannerAdListener
import org.json.JSONObject

internal class BDBanner {
    private lateinit var mContext: Activity
    private lateinit var mAdPlacement: AdPlacement
    private lateinit var mAdListener: BannerAdListener
    private lateinit var mEvent: UEBannerEvent
    private lateinit var adView: AdView

    /**
     * Inflated once on first use, so repeated loadAd calls reuse the same button view.
     */
    private val btnCancel by lazy {
        mContext.layoutInflater.inflate(R.layout.yy_btn_cancel,null)
    }

    /**
     * 初始化banner广告，所有loadAd之前都要首先调用
     * @param context Activity对象
     * @param adPlacement 广告展示的配置参数
     * @param adListener 广告展示过程的回调监听
     */
    fun setConfig(
        context: Activity,
        adPlacement: AdPlacement,
        adListener: BannerAdListener,
        event: UEBannerEvent,
    ) :BDBanner{
        mContext = context
        mAdPlacement = adPlacement
        mAdListener = adListener
        mEvent = event

        return this
    }

    /**
     * 请求广告，并展示到参数中的广告容器中
     * @param appId 广告容器ID
     * @param container 广告容器
     */
    fun loadAd(appId: String, container: ViewGroup) {



        // Kept hidden until onAdShow fires.
        btnCancel.visibility = View.GONE
        // Tapping cancel reports onClosed to the listener through the close callback and clears
        // the AdView's children.
        btnCancel.findViewById<ImageView>(R.id.yy_iv_cancel).setOnClickListener {
            adViewListener().onAdClose(null)
            adView.removeAllViews()
        }

        adView = AdView(mContext,appId)
        adView.setListener(adViewListener())

        //获取要嵌入广告的布局
        container.addView(adView)
        (btnCancel.parent as? ViewGroup)?.removeView(btnCancel)
        // The button is first detached from any earlier parent, because a view can have only one
        // parent; adding it here places it after the AdView in the container's child order.
        container.addView(btnCancel)
    }

    /**
     * Valid only after loadAd, which initializes adView.
     */
    fun destroy(){
        adView.destroy()
    }

    /**
     * A failure reaches the listener as code 10 with the SDK message, while onAdReady and
     * onAdSwitch are left empty.
     */
    private fun adViewListener(): AdViewListener{
        return  object :AdViewListener{
            override fun onAdReady(view: AdView?) {
            }
            override fun onAdShow(p0: JSONObject?) {
                btnCancel.visibility = View.VISIBLE
                mAdListener.onShow()
            }

            override fun onAdClick(p0: JSONObject?) {
                mAdListener.onClicked()
            }

            override fun onAdFailed(msg: String?) {
                mAdListener.onError(10,msg)
            }

            override fun onAdSwitch() {
            }

            override fun onAdClose(p0: JSONObject?) {
                mAdListener.onClosed()
            }
        }
    }
}
