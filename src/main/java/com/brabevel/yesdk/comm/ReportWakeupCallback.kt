/*
 * Logs the outcome of a wake-up report, using the isSuccess flag from construction to say whether
 * the reported wake-up succeeded or failed.
 */
package com.brabevel.yesdk.comm

import com.brabevel.yesdk.base.netwaork.UEHttpCallback
import com.brabevel.yesdk.base.netwaork.YYBaseBean
import com.brabevel.yesdk.utils.UELogger

/**
 * 数据上报网络请求回调结果
 */
internal class ReportWakeupCallback(private val isSuccess: Boolean):UEHttpCallback<YYBaseBean<Any>>() {
    override fun success(result: YYBaseBean<Any>?) {
        // The flag describes the wake-up being reported, not this request, which has already
        // succeeded by the time this branch runs.
        if (isSuccess){
            UELogger.m("Event: WakeUp Success, reported")
        }else {
            UELogger.m("Event: WakeUp Failed, reported")
        }
    }

    override fun error(errType: Int, errCode: Int, errMsg: String?) {
        // Error types other than server and HTTP errors log nothing.
        if (errType == YYBaseBean.SERVER_ERROR) {
            UELogger.m("Event: WakeUp, report exception: $errCode >>> $errMsg")
        }else if (errType == YYBaseBean.HTTP_ERROR) {
            UELogger.w("Report Failed, Please check your network >> code: $errCode, msg: $errMsg")
        }
    }
}
