package com.brabevel.yesdk.comm.platform

/** The SDK's own error codes for what the networks report without one. */
enum class YYError(val code: Int) {
    D_STM_KS_NO_DATA(90001),
    D_STM_KS_VIDEO_ERROR(90002)
}

fun getErrorCode(error: YYError): Int = error.code
