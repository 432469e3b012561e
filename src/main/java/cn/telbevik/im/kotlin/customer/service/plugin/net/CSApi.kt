/*
 * Calls the customer-service backend over HTTP. Each public call goes through post. Post builds
 * the body with param from MCCustomerServicePlugin's current state plus any extra fields, and
 * sends it to getEnvUrl plus the path. It then turns the data field into the requested type. Calls
 * without a data type only report failures.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.net

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSApiParam
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSBulletinData
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQuestionEntryInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSRoomInfo
import cn.telbevik.im.kotlin.customer.service.plugin.model.QuickTagInfo
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.ServerEnv
import cn.telbevik.rtc.sdk.net.NetApi
import cn.telbevik.rtc.sdk.utils.xLogE

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

import java.lang.reflect.Type

/**
 * The customer-service HTTP API (blocking; call it off the main thread). Every request posts the
 * plugin's ticket, room and source as JSON; the answer is {"ret":1,"msg":"","data":...}, and any
 * other ret shows its msg and gives null.
 */
internal object CSApi {
    private val gson = Gson()

    /** The customer-service host of the IM environment; the custom and manual ones use their own URL. */
    fun getEnvUrl(): String = when (IMSDK.serverEnv) {
        ServerEnv.test -> "https://cs-online.test.shop.example"
        ServerEnv.stage, ServerEnv.tmp, ServerEnv.high -> "https://cs-online.stage.shop.example"
        ServerEnv.custom, ServerEnv.manual -> IMSDK.serverEnv.url
        else -> "https://cs-online.shop.example"
    }

    /**
     * The request body is the plugin's fields packed through CSApiParam, with groupType 0 when no
     * room was opened. Each extra entry, such as sense or text, is then added as one more
     * top-level field.
     */
    private fun param(extra: Map<String, Any>): JsonObject {
        val plugin = MCCustomerServicePlugin
        val json = gson.toJsonTree(CSApiParam(
            plugin.tickets,
            plugin.fromSource,
            plugin.csRoomId,
            plugin.businessInfo,
            plugin.openedChatRoomParam?.groupType ?: 0,
            plugin.csVersion.toString(),
            plugin.ref_group_id
        )).asJsonObject
        extra.forEach { (k, v) -> json.add(k, gson.toJsonTree(v)) }
        return json
    }

    /**
     * Gives null in four cases: no response; ret other than 1, where msg is toasted and logged; no
     * type or null data; or any exception, which is logged with a generic toast. A missing ret
     * throws in getInt and lands in the catch.
     */
    private fun <T> post(path: String, type: Type?, extra: Map<String, Any> = emptyMap()): T? {
        return try {
            val result = NetApi.postRequest(getEnvUrl() + "/" + path, gson.toJson(param(extra))) ?: return null
            val json = JSONObject(result)
            if (json.getInt("ret") != 1) {
                val msg = json.optString("msg")
                UIUtil.showToast(msg)
                xLogE(msg)
                return null
            }
            // The org.json value is written back to text so Gson can read it into the target type;
            // an array stays an array.
            if (type == null || json.isNull("data")) null else gson.fromJson<T>(json.get("data").toString(), type)
        } catch (e: Exception) {
            xLogE(e)
            UIUtil.showToast("网络异常")
            null
        }
    }

    fun getCSRoomId(): CSRoomInfo? = post("cs/getCSRoomId", CSRoomInfo::class.java)

    /**
     * Fire and forget: there is no type, so the caller only sees a failure toast.
     */
    fun contactHuman() {
        post<Any>("cs/contactHuman", null)
    }

    fun checkQueueState() {
        post<Any>("cs/checkQueueState", null)
    }

    fun cancelQueue() {
        post<Any>("cs/cancelQueue", null)
    }

    fun wakeupCS() {
        post<Any>("cs/wakeupCS", null)
    }

    /**
     * A TypeToken keeps the List element type, which a plain Class cannot carry; sense goes as an
     * extra field.
     */
    fun getQuickTags(sense: Int): List<QuickTagInfo>? =
        post("cs/getQuickTags", object : TypeToken<List<QuickTagInfo>>() {}.type, mapOf("sense" to sense))

    fun getBulletinList(): CSBulletinData? = post("cs/getBulletinList", CSBulletinData::class.java)

    fun getQuestionEntryList(): CSQuestionEntryInfo? = post("cs/getQuestionEntryList", CSQuestionEntryInfo::class.java)

    fun getInputTips(text: String): InputTipData? = post("cs/getInputTips", InputTipData::class.java, mapOf("text" to text))
}
