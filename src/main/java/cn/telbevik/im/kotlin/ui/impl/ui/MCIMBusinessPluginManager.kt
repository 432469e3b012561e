/*
 * Keeps a registry of business plugins and asks them, in registration order, to build list item
 * views, parse messages into list data and describe messages. The list holds the query order,
 * while the map keyed by business id rejects duplicate registrations and serves default-text
 * lookups. Each query returns the first non-null answer from a plugin. getMessageDesc falls back
 * to text chosen by message format when no plugin answers.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.content.Context

import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.LinkedHashMap

object MCIMBusinessPluginManager {
    private val businessInjects = ArrayList<MCIMBusinessPlugin>()
    private val businessInjectsMap = LinkedHashMap<String, MCIMBusinessPlugin>()

    /**
     * The first plugin that returns a view wins, so an earlier-registered plugin shadows later
     * ones for the same type. Returns null when no plugin handles the type or none are registered.
     */
    internal fun createView(context: Context, type: String): ListItemBaseView<*>? {
        businessInjects.forEach {
            val view = it.createView(type, context)
            if (view != null) {
                return view
            }
        }
        return null
    }

    fun loadBusinessPlugin(plugin: MCIMBusinessPlugin) {
        GlobalScope.launch {

        }
        // The duplicate check runs before either collection is changed, so a rejected plugin
        // leaves the list and the map in step.
        if (businessInjectsMap.contains(plugin.businessId())){
            throw RuntimeException("Plugin with business id ${plugin.businessId()} have been load!")
        }
        businessInjects.add(plugin)
        businessInjectsMap[plugin.businessId()] = plugin

    }

    /**
     * Every registered plugin is notified, in registration order.
     */
    internal fun closeChatRoom() {
        businessInjects.forEach {
            it.chatRoomClose()
        }
    }

    internal fun parseData(messageModel: MessageEntity): ListBaseData<*>? {
        businessInjects.forEach {
            val data = it.parseData(messageModel)
            if (data != null) {
                return data
            }
        }
        return null
    }

    /**
     * Chooses between three results. Null content or a null or empty businessId gives the first
     * fallback text. A registered id gives that plugin's defaultMessage(). An unregistered id, or
     * a null defaultMessage(), gives the second fallback text. The cast throws if parsedContent is
     * non-null and not a BusinessEntity.
     */
    private fun getBusinessDefaultMessage(model: MessageEntity): String {
        var message = "缺失的业务消息类型"
        val content = model.parsedContent as BusinessEntity?
        if (content != null && content.businessId?.isNotEmpty() == true) {
            val defaultMessage = businessInjectsMap[content.businessId ?: ""]?.defaultMessage()
            message = defaultMessage ?: "未知的业务消息类型"
        }
        return message
    }

    /**
     * Plugins are asked first; the format switch runs only when all of them return null. For
     * example, format 0 with null content yields "", and format 8 uses the notice's content, then
     * its message, then fixed text.
     */
    fun getMessageDesc(messageModel: MessageEntity): String {
        var message = ""
        businessInjects.forEach {
            val des = it.messageDesc(messageModel)
            if (des != null) {
                return des;
            }
        }
        when (messageModel.mFormat) {
            0 -> message = messageModel.parsedContent as String? ?: ""
            2 -> message = "[图片]"
            7 -> {
                message = getBusinessDefaultMessage(messageModel)
            }
            4 -> message = "[音频]"
            8 -> {
                val impl = messageModel.parsedContent as ProtocolMessage.ImSysNotice?
                message = impl?.content ?: impl?.message ?: "系统消息"
            }
            else -> {
                message = "不支持该消息的显示"
            }
        }
        return message
    }

}
