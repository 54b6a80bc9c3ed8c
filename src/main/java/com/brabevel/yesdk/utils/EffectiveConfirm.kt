package com.brabevel.yesdk.utils

/** Tells the developer of a misuse the SDK has already reported to the listener. */
object EffectiveConfirm {
    fun confirm(msg: String) {
        UELogger.e(msg)
    }
}
