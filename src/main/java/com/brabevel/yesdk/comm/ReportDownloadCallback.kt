/*
 * Logs the outcome of the download report, which carries no event code; a server error is logged
 * as information with its code and message, an HTTP error as a network warning, and other error
 * types log nothing.
 */
package com.brabevel.yesdk.comm

import com.brabevel.yesdk.base.netwaork.UEHttpCallback
import com.brabevel.yesdk.base.netwaork.YYBaseBean
import com.brabevel.yesdk.utils.UELogger

/**
 * 数据上报网络请求回调结果
 */
internal class ReportDownloadCallback: UEHttpCallback<YYBaseBean<Any>>() {
    override fun success(result: YYBaseBean<Any>?) {
        UELogger.m("Event: Download, reported")
    }

    override fun error(errType: Int, errCode: Int, errMsg: String?) {
        if (errType == YYBaseBean.SERVER_ERROR) {
            UELogger.m("Event: Download, report exception: $errCode >>> $errMsg")
        }else if (errType == YYBaseBean.HTTP_ERROR) {
            UELogger.w("Report Failed, Please check your network >> code: $errCode, msg: $errMsg")
        }
    }
}
