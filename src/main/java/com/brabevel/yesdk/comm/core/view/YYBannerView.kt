/*
 * Shows one creative picture as a banner inside a FrameLayout, with a close button laid over it.
 * The caller sets a BannerAdListener, sizes the view with setConfig and then calls loadResource.
 * loadResource fetches the picture; when it arrives the listener hears onLoaded and onShow, and
 * UERepository reports event 1. A tap reports event 2 and opens the link, the close button hides
 * the view and reports event 3, and destroy drops the listener and detaches the view.
 */
package com.brabevel.yesdk.comm.core.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.brabevel.yesdk.R
import com.brabevel.yesdk.base.netwaork.UEHttpCallback
import com.brabevel.yesdk.base.netwaork.UEOkhttpUtils
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.core.listener.YYCoreBannerListener
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.utils.DensityUtil

/**
 * The SDK's own banner: the creative's picture with a close button; a tap opens its link
 * (jump way 1 in the SDK's browser, 2 in the phone's browser).
 */
class YYBannerView(private val activity: Activity) : FrameLayout(activity), YYCoreBannerListener {

    private var mListener: BannerAdListener? = null
    private val image = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val btnCancel = activity.layoutInflater.inflate(R.layout.yy_btn_cancel, this, false)
    /**
     * Set by loadResource, so the close handler, which init builds before any load, reports the
     * picture loaded last.
     */
    private var imgUrl = ""

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(btnCancel)
        btnCancel.findViewById<ImageView>(R.id.yy_iv_cancel).setOnClickListener {
            // Hiding keeps the view in its parent; only destroy removes it.
            visibility = GONE
            UERepository.report(activity, 3, imgUrl)
            mListener?.onClosed()
        }
    }

    override fun getView(): ViewGroup = this

    override fun setConfig(width: Float, height: Float) {
        // A width of 0 or less fills the parent, while the height is always converted: 320 by 50
        // dp at density 2 gives 640 by 101 px.
        layoutParams = ViewGroup.LayoutParams(
            if (width > 0) DensityUtil.dip2px(activity, width) else ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dip2px(activity, height)
        )
    }

    override fun loadResource(imgUrl: String, link: String?, jumpType: Int) {
        this.imgUrl = imgUrl
        // Each call fetches the picture again. On success onLoaded, onShow and the shown report
        // come together; a failure only passes the code and message on, with no report.
        UEOkhttpUtils.get(imgUrl).getBitmap(object : UEHttpCallback<Bitmap>() {
            override fun success(result: Bitmap?) {
                image.setImageBitmap(result)
                mListener?.onLoaded(this@YYBannerView)
                mListener?.onShow()
                UERepository.report(activity, 1, imgUrl)
            }

            override fun error(errType: Int, errCode: Int, errMsg: String?) {
                mListener?.onError(errCode, errMsg)
            }
        })
        // Each load sets a new click handler that captures that load's link and jump type. The
        // click is reported even when the link is blank or the jump type is neither 1 nor 2.
        image.setOnClickListener {
            mListener?.onClicked()
            UERepository.report(activity, 2, imgUrl)
            if (!link.isNullOrBlank()) {
                if (jumpType == 2) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } else if (jumpType == 1) {
                    activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("yy_url", link))
                }
            }
        }
    }

    override fun setListener(adListener: BannerAdListener) {
        mListener = adListener
    }

    override fun destroy() {
        // With the listener cleared, callbacks that come later, such as a picture arriving after
        // destroy, no longer reach the app.
        mListener = null
        (parent as? ViewGroup)?.removeView(this)
    }
}
