/*
 * Wraps a received push and reads its extra JSON only on demand. isIMPush checks the pushtype
 * field. messageInfo, for IM pushes only, parses the im_protocol string into a MessageInfo. Both
 * results are cached.
 */
package cn.telbevik.rtc.notification

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.rtc.sdk.utils.xLogE
import org.json.JSONObject

data class MCPushInfo(
    val id: Int,
    val title: String,
    val message: String,
    val extra: String,
    val isOffline: Boolean
) {

    private var IMPush: Boolean? = null
    fun isIMPush(): Boolean {
        // The result is cached after the first successful parse. If extra is not valid JSON,
        // IMPush stays null, so each later call parses again and returns false.
        if (IMPush == null) {
            try {
                IMPush = JSONObject(this.extra).optString("pushtype") == "im"
            } catch (e: Exception) {
                xLogE(e.message ?: "")
            }
        }

        return IMPush ?: false
    }

    private var messageInfo: MessageInfo? = null
    fun messageInfo(): MessageInfo? {
        return if (isIMPush()) {
            // A null result from fromJson leaves the cache empty, so the next call parses again.
            if (messageInfo == null) {
                val jobj = JSONObject(extra)
                messageInfo =
                    MCCustomerServicePlugin.fromJson(jobj.optString("im_protocol"), MessageInfo::class.java)
            }

            messageInfo
        } else null
    }
}
