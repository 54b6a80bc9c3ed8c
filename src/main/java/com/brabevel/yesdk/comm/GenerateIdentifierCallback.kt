/*
 * Passes the DID of a successful device-tag response to the block given at construction and logs
 * that it was generated; a null result or a request error only logs a warning, so the block is not
 * invoked in those cases.
 */
package com.brabevel.yesdk.comm

import com.brabevel.yesdk.base.netwaork.UEHttpCallback
import com.brabevel.yesdk.comm.bean.UEDeviceTag
import com.brabevel.yesdk.utils.UELogger

/**
 * 特殊设备标识生成网络请求回调结果
 */
internal class GenerateIdentifierCallback(private val block: (DID: String) -> Unit): UEHttpCallback<UEDeviceTag>() {
    override fun success(result: UEDeviceTag?) {
        result?.let {
            block.invoke(it.DID)
            UELogger.m("special equipment identifier is generated")
        }?:UELogger.w("special equipment identifier generate failed")
    }

    override fun error(errType: Int, errCode: Int, errMsg: String?) {
        UELogger.w("Request Failed, Can not generate special equipment identifier, Please check your network >> code: $errCode, msg: $errMsg")
    }
}
