/*
 * Single callback, onError, receiving one integer argument on failure.
 */
package com.brabevel.yesdk.comm.event

interface UEStreamEvent
{
    fun onError(errorP: Int)
}
