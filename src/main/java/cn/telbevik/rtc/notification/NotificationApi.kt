/*
 * Sends push-related requests to the customer service backend. bind and reportPushState each build
 * a parameter object and hand it to postCSRequest. postCSRequest prefixes the environment base
 * url, posts the object and reads the JSON reply. A reply whose "ret" is not 1 shows its "msg" as
 * a toast, logs it and yields null. Any exception shows a network error toast and yields null.
 * Both public calls ask for "data" as a raw string.
 */
package cn.telbevik.rtc.notification

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.rtc.sdk.net.NetApi
import cn.telbevik.rtc.sdk.utils.SystemUtil
import cn.telbevik.rtc.sdk.utils.xLogE
import org.json.JSONObject

internal object NotificationApi {
    /**
     * The Class argument shares the type parameter's name. When it is null, even a successful
     * reply yields null. For any type other than String, "data" is parsed with
     * MCCustomerServicePlugin.fromJson.
     */
    private fun <T> postCSRequest(url: String, T: Class<T>? = null, obj: Any? = null): T? {
        return try {
            // This local shadows the parameter, so a path "a/b" is posted to the base url plus
            // "/a/b".
            val url = CSApi.getEnvUrl() + "/" + url
            val resultData = NetApi.postRequest(url, obj)
            if (resultData != null) {
                val jsonObject = JSONObject(resultData)
                // getInt throws when "ret" is missing or not numeric, and that lands in the catch
                // block below.
                if (jsonObject.getInt("ret") != 1) {
                    val msg = jsonObject.optString("msg")
                    UIUtil.showToast(msg)
                    xLogE(msg)
                } else {
                    if (T != null) {
                        var data: Any? = jsonObject.getString("data")
                        if (T != String::class.java) {
                            data = MCCustomerServicePlugin.fromJson(data as String, T)
                        }
                        @Suppress("UNCHECKED_CAST")
                        return data as T?
                    }
                }
            }
            // Reached when there is no response body, when the server reports an error, or when no
            // result class was given.
            null
        } catch (e: Exception) {
            xLogE(e)
            UIUtil.showToast("网络异常")
            null
        }
    }

    fun bind(
        type: String,
        tickets: String,
        appId: String,
        pushId: String,
        bind: Boolean
    ): String? {
        // bind true gives "dm/messageProcess/deviceBind", and false gives
        // "dm/messageProcess/deviceCancelBind".
        val host = "dm/messageProcess/device" + (if (bind) "" else "Cancel") + "Bind"

        // The fifth field joins device brand and model with an underscore. The last field joins
        // the system version and app version code, followed by fixed suffixes.
        val param = BindPushParam(
            type,
            tickets,
            appId,
            pushId,
            SystemUtil.INSTANCE.deviceBrand + "_" + SystemUtil.INSTANCE.systemModel,
            SystemUtil.INSTANCE.appVersionName,
            SystemUtil.INSTANCE.systemVersion + "_" + SystemUtil.INSTANCE.appVersionCode + "_2" + "_impushsdk"
        )
        return postCSRequest(host, String::class.java, param)
    }

    fun reportPushState(
        msgId: String,
        token: String,
        actionType: Byte,
        isOffline: Byte
    ): String? {
        return postCSRequest(
            "dm/messageProcess/markTaskCount",
            String::class.java,
            PushStateReportParam(
                msgId,
                token,
                actionType,
                isOffline
            )
        )
    }
}
