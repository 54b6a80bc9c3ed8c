/*
 * Single callback reporting an error with an integer platform code.
 */
package com.brabevel.yesdk.comm.event

interface UEDrawStreamEvent {

    fun onError(errorPlatform: Int)
}
