/*
 * One-method callback that reports an error as an integer platform code.
 */
package com.brabevel.yesdk.comm.event

interface UEFullVideoEvent {

    fun onError(errorPlatform: Int)
}
