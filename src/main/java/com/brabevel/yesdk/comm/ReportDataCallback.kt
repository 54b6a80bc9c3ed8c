/*
 * Logs the outcome of an event report, tagging each message with the event code given at
 * construction; server errors get an informational log, HTTP errors a network warning, and any
 * other error type is ignored.
 */
package com.brabevel.yesdk.comm

import com.brabevel.yesdk.base.netwaork.UEHttpCallback
import com.brabevel.yesdk.base.netwaork.YYBaseBean
import com.brabevel.yesdk.utils.UELogger

/**
 * 数据上报网络请求回调结果
 */
internal class ReportDataCallback(private val event: Int):UEHttpCallback<YYBaseBean<Any>>() {
    override fun success(result: YYBaseBean<Any>?) {
        UELogger.m("Event: $event, reported")
    }

    override fun error(errType: Int, errCode: Int, errMsg: String?) {
        if (errType == YYBaseBean.SERVER_ERROR) {
            UELogger.m("Event: $event, report exception: $errCode >>> $errMsg")
        }else if (errType == YYBaseBean.HTTP_ERROR) {
            UELogger.w("Report Failed, Please check your network >> code: $errCode, msg: $errMsg")
        }
    }
}
