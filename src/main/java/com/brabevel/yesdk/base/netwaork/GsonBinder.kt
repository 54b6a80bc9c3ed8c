/*
 * Parses JSON into the given type with one shared Gson; a null type gives null.
 */
package com.brabevel.yesdk.base.netwaork

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonBinder {
    private val gson = Gson()

    fun <T> toObj(json: String, type: Type?): T? = if (type == null) null else gson.fromJson<T>(json, type)
}
