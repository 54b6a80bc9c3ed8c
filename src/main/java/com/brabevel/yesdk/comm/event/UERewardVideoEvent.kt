/*
 * Callback invoked on error, receiving an integer identifying the platform.
 */
package com.brabevel.yesdk.comm.event

interface UERewardVideoEvent {

    fun onError(errorPlatform:Int)
}
