/*
 * Builds and sends HTTP requests through a single shared OkHttp setup, using chained calls that
 * write into object-level state. First, post, get or getFile resets that state and sets the
 * target. Next, setParams adds values. Last, request, getBitmap or download enqueues an
 * asynchronous call. Each outcome goes to the callback's Builder as either a success or an error
 * with a numeric code: -200 for a network failure, -201 for an unreadable body, -202 for an
 * undecodable image, or the HTTP status. Every chain shares the same fields, so each one must run
 * from start to send before the next begins.
 */
package com.brabevel.yesdk.base.netwaork

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONObject

object UEOkhttpUtils {

    //提交 POST
    private const val REQUEST_POST = 1001
    //提交 GET
    private const val REQUEST_GET = 1002
    //请求方式
    private var REQUEST_METHOD = REQUEST_POST

    //json
    private const val TYPE_JSON   = 1101
    //form
    private const val TYPE_FORM   = 1102
    //文件格式提交
    private const val TYPE_FILE   = 1103

    //请求
    private var BUILD_TYPE = TYPE_FORM

    //请求URL
    private var requestUrl : String? = null

    //下载url
    internal var fileURL : String? = null
    //下载保存路径
    internal var filePath : String? = null

    /**
     * Null until the first post, get or getFile call, so setParams calls made before that are
     * silently dropped by the safe calls.
     */
    private var params : HashMap<String, Any?>? = null
    private var files  : MutableList<File>?      = null

    private val JSONType = MediaType.parse("application/json; charset=utf-8")!!
    /**
     * Shared by request and getBitmap, with a two-second connect timeout; download builds its own
     * client instead.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(2000, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Clears and reuses the existing map and list rather than replacing them, so values from the
     * previous chain are dropped.
     */
    private fun instance(){
        requestUrl = null
        fileURL = null
        filePath = null
        params = if (params != null) {
            params!!.clear()
            params
        }else{
            HashMap()
        }
        files = if (files != null) {
            files!!.clear()
            files
        }else{
            mutableListOf()
        }
    }

    /**
     * Starts a chain, and must come before setParams and request because it resets the state they
     * read.
     */
    fun post(url : String):UEOkhttpUtils{
        instance()
        REQUEST_METHOD = REQUEST_POST
        requestUrl = url
        return this
    }

    fun get(url : String):UEOkhttpUtils{
        instance()
        REQUEST_METHOD = REQUEST_GET
        requestUrl = url
        return this
    }

    /**
     * Also resets requestUrl to null, so a download chain cannot be followed by request or
     * getBitmap.
     */
    fun getFile(downUrl: String, path : String):UEOkhttpUtils{
        instance()
        fileURL = downUrl
        filePath = path
        return this
    }

    fun setParams(key : String, value : String):UEOkhttpUtils{
        params?.put(key, value)
        return this
    }

    fun setParams(map : Map<String, Any>):UEOkhttpUtils{
        params?.putAll(map)
        return this
    }

    /**
     * Only the File is kept, in files; the key is not stored.
     */
    fun setParams(key : String, file : File):UEOkhttpUtils{
        files?.add(file)
        return this
    }

    /**
     * Response callbacks run on an OkHttp worker thread, not the caller's thread.
     */
    fun <T> request(httpCallback: UEHttpCallback<T>){
        var requestBody : RequestBody? = null
        var request : Request? = null

        if(BUILD_TYPE == TYPE_JSON) {
            val jsonBody = Gson().toJson(params)
            requestBody = RequestBody.create(JSONType, jsonBody)
        }else if(BUILD_TYPE == TYPE_FORM) {
            // Returns without calling the callback if no chain has been started.
            val params : HashMap<String, Any?> = params ?: return
            val  builder = FormBody.Builder()
            for (key in params.keys){
                // A null value is sent as the text "null".
                builder.add(key, params[key].toString())
            }
            requestBody = builder.build()
        }

        when {
            REQUEST_METHOD == REQUEST_GET -> {
                // For GET, params become query parameters and any body is ignored; HttpUrl.parse
                // returns null for a malformed URL, so this line then throws.
                val httpBuilder = HttpUrl.parse(requestUrl)!!.newBuilder()
                for (key in params!!.keys){
                    httpBuilder.addQueryParameter(key, params!![key].toString())
                }
                val url = httpBuilder.build()
                request = Request.Builder().url(url).get().build()
            }
            REQUEST_METHOD == REQUEST_POST -> request = Request.Builder().url(requestUrl!!).post(requestBody!!).build()
        }

        okHttpClient.newCall(request!!).enqueue(object :Callback{
            override fun onFailure(call: Call, e: IOException) {
                httpCallback.Builder().errorHandle(YYBaseBean.HTTP_ERROR, -200, "网络异常，请求失败")
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // Only status 200 is parsed; any other status becomes the error code, e.g. 404
                // gives errorHandle(HTTP_ERROR, 404, "http error").
                if(response.code() == 200){
                    try {
                        val content = response.body()?.string()
                        // an empty or missing body is a data error (-201)
                        if(!content.isNullOrBlank()){
                            val responseObj = JSONObject(content)
                            // getInt and getString throw when a field is missing or has the wrong
                            // type, and the catch below turns that into -201.
                            val code = responseObj.getInt(YYBaseBean.FIELD_CODE)
                            val msg  = responseObj.getString(YYBaseBean.FIELD_MSG)
                            // Any code other than SUCCESS_CODE is passed through with the server's
                            // msg as a SERVER_ERROR.
                            if(code == YYBaseBean.SUCCESS_CODE){

                                // getString turns an object or array under data into its JSON
                                // text, which GsonBinder converts to T using the callback's mType.
                                val obj  = GsonBinder.toObj<T>(responseObj.getString(YYBaseBean.FIELD_DATA), httpCallback.mType)
                                httpCallback.Builder().successHandle(obj)
                            }else
                                httpCallback.Builder().errorHandle(YYBaseBean.SERVER_ERROR, code, msg)
                        }else
                            httpCallback.Builder().errorHandle(YYBaseBean.HTTP_ERROR, -201, "网络数据异常")
                        response.close()
                    }catch (e : Throwable){
                        response.close()
                        httpCallback.Builder().errorHandle(YYBaseBean.HTTP_ERROR, -201, "网络数据异常")

                        e.printStackTrace()
                    }
                }else{
                    response.close()
                    httpCallback.Builder().errorHandle(YYBaseBean.HTTP_ERROR, response.code() , "http error")
                }
            }
        })

    }

    /**
     * Uses requestUrl from a prior get or post but always sends a GET, and ignores params.
     */
    fun getBitmap(httpCallback: UEHttpCallback<Bitmap>){
        val request = Request.Builder().url(requestUrl!!).get().build()

        okHttpClient.newCall(request).enqueue(object :Callback{
            override fun onFailure(call: Call, e: IOException) {
                httpCallback.Builder().errorHandle(YYBaseBean.HTTP_ERROR, -200, "网络异常，请求失败")
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                if(response.code() == 200){
                    try {
                        // decodeStream returns null when the bytes are not a decodable image,
                        // which leads to -202.
                        val bitmap = BitmapFactory.decodeStream(response.body()?.byteStream())
                        if(bitmap != null){
                            httpCallback.Builder().successHandle(bitmap)
                        }else
                            httpCallback.Builder().errorHandle(YYBaseBean.SERVER_ERROR, -202,  "Source load failed, Please retry")
                        response.close()
                    }catch (e : Throwable){
                        response.close()
                        httpCallback.Builder().errorHandle(YYBaseBean.HTTP_ERROR, -201, "网络数据异常")

                        e.printStackTrace()
                    }
                }else{
                    response.close()
                    httpCallback.Builder().errorHandle(YYBaseBean.HTTP_ERROR, response.code() , "http error")
                }
            }
        })
    }

    private var  downCall : Call? = null
    /**
     * Downloads fileURL into filePath under the cache directory, skipping the transfer when a file
     * of matching size already exists.
     */
    fun download(context : Context, fileCallback: UEFileCallback){
        // Returns without any callback if getFile was not called first.
        if(fileURL == null) return
        val client = OkHttpClient.Builder().connectTimeout(2000, TimeUnit.MILLISECONDS).build()
        // Local copies keep the callbacks working even if a later instance() call clears the
        // fields.
        val url = fileURL
        val path = filePath
        val request = Request.Builder().url(url!!).build()
        // Only the most recent download call is kept in downCall.
        downCall = client.newCall(request)
        downCall?.enqueue(object :Callback{
            override fun onFailure(call: Call, e: IOException) {
                fileCallback.Builder().errorHandle(e.message)
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                if(response.code() == 200){
                    val buf = ByteArray(2048)
                    val dir  = UEFileUtils.getFileDir( UEFileUtils.getCatchPath(context) + path)
                    val file = UEFileUtils.getFileByName(dir.toString(), getFileName(url))
                    //判断文件是否下载
                    if(file.exists() && (file.length() == response.body()?.contentLength())) {
                        response.close()
                        fileCallback.Builder().successHandle(true, file)
                    } else{
                        //删除失效的文件
                        if(!UEFileUtils.createNewFileAfterDeleteOldFile(file)) {
                            response.close()
                            fileCallback.Builder().errorHandle("file create failed")
                        } else{
                            var inputStream  : InputStream? = null
                            var fileOutputStream : FileOutputStream? = null
                            try {
                                inputStream = response.body()!!.byteStream()
                                // This may be -1 when no length is known, and that value is passed
                                // to startHandle as is.
                                val fileSize = response.body()?.contentLength() ?: 0L
                                fileCallback.Builder().startHandle(fileSize)
                                fileOutputStream = FileOutputStream(file)
                                var len : Int
                                var total : Long = 0
                                while (true){
                                    len = inputStream.read(buf)
                                    if(len == -1)
                                        break
                                    fileOutputStream.write(buf, 0, len)
                                    total += len.toLong()
                                    // Reports the running byte total; e.g. a 5000-byte file read
                                    // in full 2048-byte chunks reports 2048, 4096 and 5000.
                                    fileCallback.Builder().progressHandle(total)
                                }
                                fileOutputStream.flush()
                                fileOutputStream.close()
                                fileCallback.Builder().successHandle(false, file)
                            }catch (e : Exception){
                                fileCallback.Builder().errorHandle(" >> file download failed")
                                e.printStackTrace()
                            }finally {
                                // Closing the body's stream here also releases the response, which
                                // this branch never closes directly.
                                inputStream?.run {
                                    try {
                                        close()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }
                                fileOutputStream?.run {
                                    try {
                                        close()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }else{
                    response.close()
                    fileCallback.Builder().errorHandle(response.code().toString() + " >> file download failed")
                }
            }
        })

    }

    internal fun getFileName(url : String?):String{
        val urlEndIndex = url!!.lastIndexOf("/")
        if(urlEndIndex >= 0) {
            return url.substring(urlEndIndex + 1, url.length)
        }
        return url
    }

}
