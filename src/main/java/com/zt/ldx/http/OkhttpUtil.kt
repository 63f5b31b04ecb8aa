package com.zt.ldx.http

import android.os.Handler
import android.os.Looper

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import java.io.IOException

/**
 * Sends every request through one OkHttpClient, which a caller may replace, and hands the answer's
 * body or the failure to the callback on the main thread.
 */
object OkhttpUtil {

    var client = OkHttpClient()

    private val mainHandler = Handler(Looper.getMainLooper())

    /** GET with params as the query and headers as request headers. */
    fun okHttpGet(
        url: String,
        params: Map<String, String>?,
        headers: Map<String, String>?,
        callBack: CallBackUtil.CallBackString
    ) {
        val httpUrl = url.toHttpUrl().newBuilder()
        params?.forEach { (key, value) -> httpUrl.addQueryParameter(key, value) }
        val request = Request.Builder().url(httpUrl.build())
        headers?.forEach { (key, value) -> request.addHeader(key, value) }
        send(request.build(), callBack)
    }

    fun okHttpGet(url: String, callBack: CallBackUtil.CallBackString) = okHttpGet(url, null, null, callBack)

    /** POST with params as a form body. */
    fun okHttpPost(url: String, params: Map<String, String>, callBack: CallBackUtil.CallBackString) {
        val body = FormBody.Builder()
        params.forEach { (key, value) -> body.add(key, value) }
        send(Request.Builder().url(url).post(body.build()).build(), callBack)
    }

    fun okHttpPost(url: String, callBack: CallBackUtil.CallBackString) = okHttpPost(url, emptyMap(), callBack)

    private fun send(request: Request, callBack: CallBackUtil.CallBackString) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callBack.onFailure(call, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.use { it.body!!.string() }
                } catch (e: IOException) {
                    onFailure(call, e)
                    return
                }
                mainHandler.post { callBack.onResponse(body) }
            }
        })
    }
}
