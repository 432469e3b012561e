/*
 * Sends a POST with a JSON body and returns the response body text, logging both the request and
 * the response. execute() blocks the calling thread, so it must not run on Android's main thread.
 * A null param posts an empty body, and the result is null when the response has no body.
 */
package cn.telbevik.rtc.sdk.net

import cn.telbevik.rtc.sdk.utils.xLogE
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Blocking JSON POST: a String param is sent as it is, anything else as Gson JSON.
 */
object NetApi {
    private val okHttpClient = OkHttpClient()

    fun postRequest(url: String, param: Any? = null): String? {
        val json = when (param) {
            null -> ""
            is String -> param
            else -> Gson().toJson(param)
        }
        val request = Request.Builder()
            .url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        xLogE("post $url\n$json")
        val result = okHttpClient.newCall(request).execute().body?.string()
        xLogE("response $url\n$result")
        return result
    }
}
