package com.brabevel.yesdk.comm

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brabevel.yesdk.base.netwaork.UEHttpCallback
import com.brabevel.yesdk.base.netwaork.UEOkhttpUtils
import com.brabevel.yesdk.comm.bean.InitCheckMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.utils.AppUtils
import com.brabevel.yesdk.utils.SpUtils
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The SDK's server: the networks' ids for this app, its own creatives and the event reports.
 * The host follows -Dcustombus.backend like the app's other hosts (read here at each call, not through
 * com.fenvolin.common.BuildConfig, whose hosts are fixed when it loads: the SDK starts before that).
 */
object UERepository {

    private const val HOST = "https://api.yesdk.example/"

    private val client = OkHttpClient.Builder().connectTimeout(2000, TimeUnit.MILLISECONDS).build()
    private val main = Handler(Looper.getMainLooper())

    private fun url(path: String) = (System.getProperty("custombus.backend")?.replaceFirst(Regex("/*$"), "/") ?: HOST) + path

    fun getInitData(context: Context, appId: String, callback: UEHttpCallback<InitCheckMode?>) {
        UEOkhttpUtils.post(url("ad/api/init"))
            .setParams("app_id", appId)
            .setParams("package_name", AppUtils.getPackageName(context))
            .setParams("app_type", "Android")
            .request(callback)
    }

    /** Reports an event of an own ad (1 shown, 2 clicked, 3 closed). */
    fun report(context: Context, event: Int, adFile: String) {
        UEOkhttpUtils.post(url("ad/api/report"))
            .setParams("app_id", SpUtils.getString(context, SpUtils.YOUE_ID).toString())
            .setParams("package_name", AppUtils.getPackageName(context))
            .setParams("event", event.toString())
            .setParams("ad_file", adFile)
            .request(ReportDataCallback(event))
    }

    /** A call whose whole {code, msg, data} reply is read as [clazz]; the result comes on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getObject(method: String, path: String, params: HashMap<String, String>, clazz: Class<*>, result: UENetworkResult<T>) {
        val request = if (method == "GET") {
            val builder = HttpUrl.get(url(path)).newBuilder()
            params.forEach { (k, v) -> builder.addQueryParameter(k, v) }
            Request.Builder().url(builder.build()).get().build()
        } else {
            val form = FormBody.Builder()
            params.forEach { (k, v) -> form.add(k, v) }
            Request.Builder().url(url(path)).post(form.build()).build()
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { result.onFailed(-200, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code()
                val body = try {
                    response.body()?.string()
                } catch (e: IOException) {
                    response.close()
                    main.post { result.onFailed(-200, e) }
                    return
                }
                response.close()
                val obj = try {
                    if (code == 200) Gson().fromJson(body, clazz) as T? else null
                } catch (e: Exception) {
                    main.post { result.onFailed(-201, e) }
                    return
                }
                main.post { if (code == 200) result.onSuccess(obj) else result.onFailed(code, null) }
            }
        })
    }
}
