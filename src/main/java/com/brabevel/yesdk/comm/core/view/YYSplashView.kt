/*
 * Shows one creative as a full-size splash and ends it by skip, count-down, tap or time-out. After
 * setListener and setConfig, loadResource schedules a time-out check and fetches the picture. If
 * the picture comes first, the check is removed, the skip count-down runs and UERepository reports
 * event 1. The time-out check, finish and the load callback share the done flag, so the app hears
 * at most one of onTimeOut and onAdCanceled, and a picture that arrives after the time-out is not
 * shown.
 */
package com.brabevel.yesdk.comm.core.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brabevel.yesdk.R
import com.brabevel.yesdk.base.netwaork.UEHttpCallback
import com.brabevel.yesdk.base.netwaork.UEOkhttpUtils
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.core.listener.YYCoreSplashListener
import com.brabevel.yesdk.listener.SplashListener

/**
 * The SDK's own splash: the creative full size for 5 s with a skip count-down (left out when the
 * app draws its own skip), a tap opens its link; no picture within the time-out is onTimeOut.
 */
class YYSplashView(private val activity: Activity) : FrameLayout(activity), YYCoreSplashListener {

    private var mListener: SplashListener? = null
    private val image = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val skipView = activity.layoutInflater.inflate(R.layout.yy_btn_skip_view, this, false)
    /**
     * Milliseconds to wait for the picture; 3000 unless setConfig gives another value.
     */
    private var timeOut = 3000
    /**
     * Set when the splash ends by time-out or finish; any later end and any late picture are then
     * ignored.
     */
    private var done = false

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(skipView)
        skipView.visibility = View.GONE
        skipView.setOnClickListener { finish() }
    }

    private val countDown = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the time left up to whole seconds: 4200 ms left shows 5, and 1000 ms shows 1.
            skipView.findViewById<TextView>(R.id.yy_tv_skip).text =
                activity.getString(R.string.yy_str_skip, (millisUntilFinished + 999) / 1000)
        }

        override fun onFinish() = finish()
    }

    private fun finish() {
        // The timer is cancelled on every call, but onAdCanceled fires only for the first end.
        countDown.cancel()
        if (!done) {
            done = true
            mListener?.onAdCanceled()
        }
    }

    override val view: View get() = this

    override fun setConfig(isCustomSkip: Boolean, timeOut: Int) {
        this.timeOut = timeOut
        // With the app's own skip, the built-in one leaves the layout; later visibility changes on
        // it then show nothing.
        if (isCustomSkip) removeView(skipView)
    }

    override fun loadResource(filePath: String, link: String?, jumpType: Int) {
        val timeOutCheck = Runnable {
            // The picture counts as missing while the image has no drawable; once done is set, the
            // check does nothing.
            if (image.drawable == null && !done) {
                done = true
                mListener?.onTimeOut()
            }
        }
        postDelayed(timeOutCheck, timeOut.toLong())
        UEOkhttpUtils.get(filePath).getBitmap(object : UEHttpCallback<Bitmap>() {
            override fun success(result: Bitmap?) {
                if (done) return
                // With the check removed, a picture that arrived in time can no longer be judged a
                // time-out.
                removeCallbacks(timeOutCheck)
                image.setImageBitmap(result)
                skipView.visibility = View.VISIBLE
                countDown.start()
                mListener?.onAdShow()
                UERepository.report(activity, 1, filePath)
            }

            override fun error(errType: Int, errCode: Int, errMsg: String?) {
                removeCallbacks(timeOutCheck)
                // An error after the splash has ended is not passed on, and an error does not
                // itself set done.
                if (!done) mListener?.onError(errCode, errMsg)
            }
        })
        image.setOnClickListener {
            mListener?.onAdClicked()
            UERepository.report(activity, 2, filePath)
            // Without a link, a tap is only reported and the splash keeps running; with one,
            // finish fires onAdCanceled before the page opens.
            if (link.isNullOrBlank()) return@setOnClickListener
            finish()
            if (jumpType == 2) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } else if (jumpType == 1) {
                activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("yy_url", link))
            }
        }
    }

    override fun setListener(listener: SplashListener) {
        mListener = listener
    }
}
