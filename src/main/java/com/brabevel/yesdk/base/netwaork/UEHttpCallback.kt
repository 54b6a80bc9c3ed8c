/*
 * Base class for HTTP result callbacks, with a Builder that delivers results on the main thread.
 * The init block records the subclass's type argument in mType, so object : UEHttpCallback<Foo>()
 * stores Foo, while a subclass without a type argument stores null. Builder methods post START,
 * END, SUCCESS or ERROR messages to a Handler on the main looper. SUCCESS carries the data in obj,
 * and ERROR carries type, code and message in a Bundle; handleMessage turns these into success or
 * error calls.
 */
package com.brabevel.yesdk.base.netwaork

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.google.gson.internal.`$Gson$Types`

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 网络回调
 */
abstract class UEHttpCallback<T> {

    var mType: Type? = null

    init {
        // genericSuperclass is a plain Class when no type argument is given; otherwise the first
        // argument is canonicalized with Gson's type helper.
        val superclass: Type = javaClass.genericSuperclass
        mType = if (superclass is Class<*>) null
        else `$Gson$Types`.canonicalize((superclass as ParameterizedType).actualTypeArguments[0])
    }

    /***
     * 回调成功
     */
    abstract fun success(result: T?)

    /***
     * 回调失败
     */
    abstract fun error(errType: Int, errCode: Int, errMsg: String?)

    inner class Builder {

        private val errTypeTag = "errType"
        private val errCodeTag = "errCode"
        private val errMsgTag = "errMsg"

        val START = 2001
        val END = 2002
        val SUCCESS = 2003
        val ERROR = 2004

        var handle = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // START and END are accepted but trigger no callback.
                    START -> {

                    }
                    END -> {

                    }
                    SUCCESS -> {
                        // Because of erasure this cast is unchecked; a value of the wrong type
                        // fails only where success uses it.
                        success(msg.obj as T?)
                    }
                    ERROR -> {
                        val data = msg.data
                        if (data != null) {
                            // Despite the local names, the errType value is passed first and
                            // errCode second, matching error's parameter order; a missing key
                            // reads as 0, and a null message is replaced by a fixed default text.
                            val code = data.getInt(errTypeTag, 0)
                            val type = data.getInt(errCodeTag, 0)
                            val mag = data.getString(errMsgTag)
                            error(code, type, mag ?: "数据请求失败")
                        }
                    }
                }
            }
        }

        /**
         * 成功
         */
        fun successHandle(data: T?) {
            val message = Message()
            message.obj = data
            message.what = SUCCESS
            handle.sendMessage(message)
        }

        /**
         * 失败
         */
        fun errorHandle(errorType: Int, errCode: Int?, errMsg: String?) {
            val message = Message()
            val bundle = Bundle()
            bundle.putInt(errTypeTag, errorType)
            // A null errCode is sent as -200.
            bundle.putInt(errCodeTag, errCode ?: -200)
            bundle.putString(errMsgTag, errMsg)
            message.data = bundle
            message.what = ERROR
            handle.sendMessage(message)
        }

        /**
         * 开始请求
         */
        fun startRequest() {
            val message = Message()
            message.what = START
            handle.sendMessage(message)
        }

        /**
         * 结束请求
         */
        fun endRequest() {
            val message = Message()
            message.what = END
            handle.sendMessage(message)
        }
    }
}
