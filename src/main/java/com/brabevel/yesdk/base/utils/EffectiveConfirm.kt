package com.brabevel.yesdk.base.utils

/** Stops the SDK when a required setting is missing. */
object EffectiveConfirm {
    fun confirm(value: String?, msg: String) {
        require(!value.isNullOrBlank()) { msg }
    }
}
