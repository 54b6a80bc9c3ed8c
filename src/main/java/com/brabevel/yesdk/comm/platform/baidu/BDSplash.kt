/*
 * Shows a Baidu splash ad in a given container and translates the ad's lifecycle callbacks into
 * SplashListener calls. setConfig must run before load, because load and the callbacks read the
 * lateinit fields it sets. If the placement does not use a custom skip button, load also builds
 * its own skip view and a countdown timer. The skip view is added to the container and the
 * countdown starts only when the ad is presented. Dismissal, failure and the skip button each
 * cancel that timer before notifying the listener.
 */
package com.brabevel.yesdk.comm.platform.baidu

import android.app.Activity
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.mobad.feeds.RequestParameters
import com.baidu.mobads.SplashAd
import com.baidu.mobads.SplashLpCloseListener
import com.brabevel.yesdk.R
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.UESplashEvent
import com.brabevel.yesdk.listener.SplashListener

class BDSplash {

    private lateinit var mContext: Activity
    private lateinit var container: ViewGroup
    private lateinit var mAdConfig: AdPlacement
    private lateinit var mAdListener: SplashListener
    private lateinit var mEventListener: UESplashEvent

    /**
     * These four stay null when the placement uses a custom skip button, so every use of them goes
     * through a safe call.
     */
    private var timer: CountDownTimer? = null
    private var tvSkip: TextView? = null
    private var skipView: View? = null
    private var mSplashAd: SplashAd? = null

    /**
     * Returns the same instance so that load can be chained straight after it.
     */
    fun setConfig(
        context: Activity,
        mContainer: ViewGroup,
        config: AdPlacement,
        adListener: SplashListener,
        event: UESplashEvent
    ): BDSplash {

        this.mContext = context
        this.container = mContainer
        this.mAdConfig = config
        this.mAdListener = adListener
        this.mEventListener = event
        return this
    }

    fun load(appId: String) {
        if (!mAdConfig.isCustomSkip()) {
            skipView = LayoutInflater.from(mContext).inflate(R.layout.yy_btn_skip_view, null)
            tvSkip = skipView?.findViewById(R.id.yy_tv_skip)
            skipView?.visibility = View.GONE

            // Counts down six seconds in one-second ticks. onFinish does nothing, so a skip click
            // or a dismissal is what actually ends the splash.
            timer = object : CountDownTimer(6000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 4300 ms remaining is shown as 4.
                    val timeout: Long = millisUntilFinished / 1000
                    tvSkip?.apply {
                        text = String.format(mContext.resources.getString(R.string.yy_str_skip), timeout)
                    }
                }

                override fun onFinish() {}
            }
        }
        // Requests the ad at a fixed 1080x1920 size, whatever the size of the container.
        val reParam = RequestParameters.Builder().setHeight(1920).setWidth(1080).build()
        mSplashAd = SplashAd(
            mContext, container, bindListener(), appId,
            true, reParam, mAdConfig.adTimeOut
        )
        // Each bindListener call creates a new object, but it acts on the same outer timer and
        // listener. A skip click therefore cancels the countdown and reports a cancel, just as a
        // real dismissal would.
        tvSkip?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                bindListener().onAdDismissed()
            }
        })
    }

    private fun bindListener() = object : SplashLpCloseListener {
        override fun onLpClosed() {}
        // The skip view is attached and the timer started only here, so the countdown begins when
        // the ad is actually visible.
        override fun onAdPresent() {
            if (skipView != null) {
                container.addView(skipView)
            }
            if (skipView != null) {
                skipView?.visibility = View.VISIBLE
            }
            timer?.apply {
                start()
            }
            mAdListener.onAdShow()
        }

        override fun onADLoaded() {}
        override fun onAdDismissed() {
            timer?.apply {
                cancel()
            }
            mAdListener.onAdCanceled()
        }

        // Every Baidu failure is reported with the fixed code 10, with the SDK message passed
        // through.
        override fun onAdFailed(msg: String?) {
            timer?.apply {
                cancel()
            }
            mAdListener.onError(10, msg)
        }

        override fun onAdClick() {
            mAdListener.onAdClicked()
        }
    }


}
