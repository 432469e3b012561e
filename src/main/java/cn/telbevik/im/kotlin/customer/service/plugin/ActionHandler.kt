/*
 * Routes customer-service action strings by their first four characters: "imcs" actions are parsed
 * as URIs and dispatched to sending text, sending a bot question, transferring to a human agent or
 * sending a mixed message, while "mall" and "http" actions go to the csUrlClicked callback when
 * one is set. Mixed messages take the object to send from the caller's map, keyed by the action's
 * param_id query parameter.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import android.net.Uri
import cn.telbevik.im.kotlin.customer.service.plugin.model.CSQuestionInfo
import cn.telbevik.im.kotlin.mall.plugin.MCMallPlugin
import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderInfo
import cn.telbevik.im.kotlin.mall.plugin.model.MCProductInfo
import cn.telbevik.rtc.sdk.net.router.Message
import cn.telbevik.rtc.sdk.utils.xLogE

/**
 * 发送文本消息
 */
const val IMCS_ACTION_SEND_TEXT = "imcs://send-text"

/**
 * 发送机器人问题
 */
const val IMCS_ACTION_SEND_BOT_QUESTION = "imcs://send-bot-question"

/**
 * 转接人工
 */
const val IMCS_ACTION_CONTACT_HUMAN = "imcs://contact-human"

const val IMCS_ACTION_SEND_MIX = "imcs://send-mix"

fun handleAction(action: String, map: Map<String, Any>? = null) {
    xLogE("action is $action")
    // At least four characters are needed so substring(0, 4) cannot throw; shorter strings and
    // unknown prefixes are ignored.
    if (action.isNotEmpty() && action.length > 3) {
        when (action.substring(0, 4)) {
            "imcs" -> handleIMAction(action, map)
            "mall", "http" -> MCCustomerServicePlugin.csUrlClicked?.invoke(action)
        }
    }
}

fun handleIMAction(action: String, map: Map<String, Any>?) {
    val uri = Uri.parse(action)
    when {
        action.startsWith(IMCS_ACTION_SEND_TEXT) -> {
            uri.getQueryParameter("text")?.let {
                Message.sendTextMessage(MCCustomerServicePlugin.csRoomId, it)
            }
        }
        action.startsWith(IMCS_ACTION_SEND_BOT_QUESTION) -> {
            // Both text and match_type must be present, otherwise no question is sent.
            uri.getQueryParameter("text")?.let { text ->
                uri.getQueryParameter("match_type")?.let {
                    MCCustomerServicePlugin.sendBotQuestion(CSQuestionInfo(text, it))
                }
            }
        }
        action.startsWith(IMCS_ACTION_CONTACT_HUMAN) -> MCCustomerServicePlugin.contactHuman()
        action.startsWith(IMCS_ACTION_SEND_MIX) -> {
            // Nothing is sent if param_id is absent, the map is null or the key has no value.
            uri.getQueryParameter("param_id")?.let { key ->
                if (map != null) {
                    val obj = map[key]
                    if (obj != null) {
                        val pu = MCCustomerServicePlugin
                        xLogE("mix message to send\n${pu.toJson(obj)}")
                        // Orders and products go through the mall plugin; any other object is
                        // serialized to JSON and sent as a business message.
                        when (obj) {
                            is MCOrderInfo -> MCMallPlugin.INSTANCE.sendOrderMessage(pu.csRoomId, obj)
                            is MCProductInfo -> MCMallPlugin.INSTANCE.sendProductMessage(pu.csRoomId, obj)
                            else -> pu.sendBusinessMessage(pu.csRoomId, pu.toJson(obj))
                        }
                    }
                }
            }
        }
    }
}
