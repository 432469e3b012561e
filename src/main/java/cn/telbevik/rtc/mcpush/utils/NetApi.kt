/*
 * Sends blocking JSON POST requests on the calling thread through one shared OkHttpClient, logging
 * request and response through xLogE. postRequest returns the response body text, or null when
 * there is none, and rethrows any failure after logging it.
 */
package cn.telbevik.rtc.mcpush.utils

import cn.telbevik.rtc.push.utils.xLogE
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Suppress("NAME_SHADOWING")
internal object NetApi {
    private val okHttpClient: OkHttpClient
    init {
        okHttpClient = OkHttpClient()
    }

    fun postRequest(uri: String, param: Any? = null, headMap: Map<String,String>? = null): String? {
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The body is chosen by type: null sends an empty string, a String is sent as is, and
        // anything else is serialized with Gson.
        val jsonBody = when (param) {
            null -> ""
            is String -> param
            else -> Gson().toJson(param)
        }
        val logMsgSb = StringBuilder("ims post request headers===>\n$headMap \ncontent==>\n")
        logMsgSb.append("$uri\n")
        logMsgSb.append("request body\n$jsonBody\n")
        val requestBuilder = Request.Builder()
        // header() replaces any earlier value with the same name, so each key in the map yields
        // one header.
        headMap?.entries?.forEach {
            requestBuilder.header(it.key, it.value)
        }
        val request = requestBuilder
            .url(uri)
            .post(RequestBody.create(JSON, jsonBody))
            .build()
        logMsgSb.append ("<--end request")

        xLogE(logMsgSb.toString())

        val responseCall = okHttpClient.newCall(request)
        try {
            val responseSb = StringBuilder("ims post response content==>\n").append("$uri\n")
            xLogE("\nstart post request for $uri with \n${jsonBody}\n")
            // The status code is not checked, so an error response's body is returned just like a
            // success body.
            val result = responseCall.execute().body?.charStream()?.readText()
            responseSb.append("response body\n$result\n")
            responseSb.append("<-- end response")
            xLogE(responseSb.toString())
            xLogE("\nend post request for $uri with \n$jsonBody")
            return result
        } catch (e: Exception) {
            // A failure is logged with the request text plus "request fail" and then rethrown, so
            // callers get the original exception.
            logMsgSb.append("request fail\n")
            xLogE(logMsgSb.toString())
            throw e
        }
    }

}
