/*
 * Declares the callbacks for a file download, plus an inner Builder that moves download events
 * onto the main thread. A downloader calls the Builder's *Handle methods; each one wraps its value
 * in a Message tagged with a FILE_* code and posts it to a Handler on the main looper. That
 * Handler unpacks the message and calls start, progress, success or error on the enclosing
 * callback. Because Builder is an inner class, it is created from a callback instance, as
 * callback.Builder().
 */
package com.brabevel.yesdk.base.netwaork

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.io.File

/**
 * 网络文件下载回调
 */
abstract class UEFileCallback {

    /***
     * 下载成功
     */
    abstract fun success(fromLocal: Boolean, file: File)

    /***
     * 下载失败
     */
    abstract fun error(msg: String)

    /***
     * 文件大小回调
     */
    abstract fun start(totalSize: Int)

    /***
     * 进度回调
     */
    abstract fun progress(sum: Int)


    inner class Builder {

        val FILE_START = 600001

        val FILE_SUCCESS = 600002

        val FILE_PROGRESS = 600003

        val FILE_ERROR = 600004

        val FILE_LOCAL = 600005

        // Sizes arrive as boxed Int in obj; success and error calls are dropped when obj is null.
        private val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == FILE_START) {
                    start(msg.obj as Int)
                } else if (msg.what == FILE_PROGRESS) {
                    progress(msg.obj as Int)
                } else if (msg.what == FILE_SUCCESS) {
                    if (msg.obj != null) {
                        success(false, msg.obj as File)
                    }
                } else if (msg.what == FILE_LOCAL) {
                    if (msg.obj != null) {
                        success(true, msg.obj as File)
                    }
                } else if (msg.what == FILE_ERROR) {
                    if (msg.obj != null) {
                        error(msg.obj.toString())
                    }
                }
            }
        }

        fun startHandle(total: Long) {
            val message = Message()
            // toInt keeps only the low 32 bits, so a total above Int.MAX_VALUE does not arrive
            // unchanged; progressHandle narrows the same way.
            message.obj = total.toInt()
            message.what = FILE_START
            handler.sendMessage(message)
        }

        fun successHandle(fromLocal: Boolean, file: File) {
            val message = Message()
            message.obj = file
            // The flag selects FILE_LOCAL, which the handler maps back to success(true, file).
            if (fromLocal) {
                message.what = FILE_LOCAL
            } else {
                message.what = FILE_SUCCESS
            }
            handler.sendMessage(message)
        }

        fun progressHandle(progress: Long) {
            val message = Message()
            message.obj = progress.toInt()
            message.what = FILE_PROGRESS
            handler.sendMessage(message)
        }

        fun errorHandle(errMsg: String?) {
            val message = Message()
            // A null errMsg is still posted, but the handler then skips error(), so no failure
            // reaches the callback.
            message.obj = errMsg
            message.what = FILE_ERROR
            handler.sendMessage(message)
        }
    }
}
