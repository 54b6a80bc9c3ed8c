/*
 * Wraps the SDK's SplashAD behind YYSplashProxy. setConfig and setListener must run first to fill
 * the lateinit fields. startLoad then builds a SplashAD with an SDK listener and calls
 * fetchAndShowIn on the caller's container. The SDK's callbacks are passed on to the app's
 * SplashListener, except that the first no-ad failure goes only to the internal event listener.
 * The isValid flag is set on load and cleared on dismissal or final failure, and it gates
 * setDownloadConfirmListener.
 */
package com.brabevel.yesdk.comm.platform.gdt

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.UEConfirmCallBack
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

class TXSplash : YYSplashProxy {

    private lateinit var mContext: Activity
    private lateinit var mAdListener: SplashListener
    private lateinit var mAdConfig: AdPlacement
    private lateinit var mEventListener: YYSplashProxy.UEInternalEventListener
    /**
     * True from a load callback (or, in the default branch, a present callback) until a dismissal
     * or final failure; while true, splashAD has been assigned.
     */
    private var isValid: Boolean = false
    private lateinit var  splashAD:SplashAD
    /**
     * With retryFrequency 1, the first onNoAD finds retryCount 0, goes to mEventListener and
     * raises the count to 1, so the second failure reaches the app.
     */
    private var retryCount:Int =0
    private  var retryFrequency:Int =1

    override fun setConfig(context: Activity, adPlacement: AdPlacement) {
        mContext = context
        mAdConfig = adPlacement
    }


    override fun setListener(
        adListener: SplashListener,
        eventListener: YYSplashProxy.UEInternalEventListener
    ) {
        mAdListener = adListener
        mEventListener = eventListener
    }

    override fun startLoad(id: String?, container: ViewGroup) {
        loadAd(id,container)
    }

    private fun loadAd(id: String?, mContainer: ViewGroup) {
        // A null or blank id ends the call with no callback to either listener.
        if (id.isNullOrBlank()) return
        if (mAdConfig.isCustomSkip()) {
            // In this branch SplashAD gets a new View, attached to no layout, as its skip view.
            val skipContainer = View(mContext)
            val adListener = object : SplashADListener{
                override fun onADDismissed() {
                    isValid = false
                    mAdListener.onAdCanceled()
                }

                override fun onNoAD(adError: AdError?) {
                    // retryCount is kept on the instance and is not reset here, so only the first
                    // failure in this object's lifetime goes to mEventListener.onError(2). Later
                    // failures go to the app with the SDK message suffixed by --g.
                    if (retryCount<retryFrequency){
                        UELogger.w ( "g--${adError?.errorCode} msg--${adError?.errorMsg} Start retry Num-$retryCount" )
                        mEventListener.onError(2)
                        retryCount++
                    }else{
                        isValid = false
                        mAdListener.onError(
                            adError?.errorCode,
                            "${adError?.errorMsg}--g"
                        )
                    }
                }

                override fun onADPresent() {
                    mAdListener.onAdShow()
                }

                override fun onADClicked() {
                    mAdListener.onAdClicked()
                }

                override fun onADLoaded(p0: Long) {
                    // In this branch only the load callback marks the ad valid; onADPresent leaves
                    // isValid unchanged.
                    isValid = true
                }

                override fun onADExposure() {
                }

                override fun onADTick(p0: Long) {
                }
            }
            splashAD = SplashAD(mContext,skipContainer,id,adListener,mAdConfig.getAdTimeOut())
        } else {
            val adListener:SplashADListener  = object:SplashADListener{
                override fun onNoAD(adError: AdError?) {
                    if (retryCount<retryFrequency){
                        UELogger.w ( "g--${adError?.errorCode} msg--${adError?.errorMsg} Start retry Num-$retryCount" )
                        mEventListener.onError(2)
                        retryCount++
                    }else{
                        isValid = false
                        mAdListener.onError(
                            adError?.errorCode,
                            "${adError?.errorMsg}--g"
                        )
                    }
                }

                override fun onADDismissed() {
                    isValid = false
                    mAdListener.onAdCanceled()
                }

                override fun onADPresent() {
                    isValid = true
                    mAdListener.onAdShow()
                }

                override fun onADClicked() {
                    mAdListener.onAdClicked()
                }

                override fun onADLoaded(p0: Long) {
                    isValid = true
                }

                override fun onADExposure() {
                }

                override fun onADTick(p0: Long) {
                }

            }
            splashAD = SplashAD(mContext,id,adListener,mAdConfig.getAdTimeOut())
        }
         // Runs for both branches: the SDK fetches the ad, shows it in mContainer and reports
         // through adListener.
         splashAD.fetchAndShowIn(mContainer)
    }

    override fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        // Before a load callback, or after dismissal or final failure, the listener is dropped
        // rather than stored, so call this once the ad has loaded.
        if(!isValid){
            return
        }
        splashAD.setDownloadConfirmListener(object :DownloadConfirmListener{
            override fun onDownloadConfirm(
                activity: Activity?,
                scenes: Int,
                infoUrl: String?,
                callback: DownloadConfirmCallBack?
            ) {
                downloadListener.onDownloadConfirm(activity,bindDownloadConfirmCallback(callback))
            }
        })
    }

    // Forwards the SDK-neutral confirm callback to the GDT callback
    private fun bindDownloadConfirmCallback(callback: DownloadConfirmCallBack?) = object : UEConfirmCallBack {
        override fun onConfirm() {
            // When the SDK passed a null callback, both methods do nothing.
            callback?.onConfirm()
        }

        override fun onCancel() {
            callback?.onCancel()
        }
    }
}
