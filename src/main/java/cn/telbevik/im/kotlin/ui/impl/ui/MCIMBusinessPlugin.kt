/*
 * Base for business plugins. Subclasses supply the id, the row views and the parsed data for their
 * messages. The class adds Gson helpers, message tests, sending under this plugin's id, and
 * opening a room while remembering its parameters.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.app.Activity
import android.content.Context

import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.net.router.Message

import com.google.gson.Gson

/**
 * A business plugin of the chat room: it owns the business messages (format 7) whose businessId
 * is its [businessId], turns them into list rows and describes them. Registered through
 * MCIMBusinessPluginManager.loadBusinessPlugin.
 */
abstract class MCIMBusinessPlugin {
    private val gson = Gson()

    /** The room this plugin opened last, or null. */
    var openedChatRoomParam: MCIMOpenChatRoomParam? = null

    abstract fun businessId(): String

    open fun defaultMessage(): String? = null

    abstract fun createView(type: String, context: Context): ListItemBaseView<*>?

    abstract fun parseData(messageModel: MessageEntity): ListBaseData<*>?

    open fun messageDesc(messageModel: MessageEntity): String? = null

    open fun chatRoomClose() {}

    fun <T> String.fromJson(clazz: Class<T>): T = gson.fromJson(this, clazz)

    /**
     * The JVM names keep the extension and plain forms apart. Both would otherwise compile to
     * fromJson(String, Class), and the same holds for toJson(Object).
     */
    @JvmName("fromJsonString")
    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmName("anyToJson")
    fun Any.toJson(): String = gson.toJson(this)

    fun toJson(obj: Any): String = gson.toJson(obj)

    /** A business message of this plugin. */
    fun MessageEntity.currentBusinessMessage(): Boolean =
        mFormat == 7 && getParsedContent<BusinessEntity>()?.businessId == businessId()

    /** Sent by the signed-in user. */
    fun MessageEntity.messageSender(): Boolean = senderId == IMSDK.username

    fun sendBusinessMessage(gid: String, json: String) {
        // The JSON goes as the body of a BusinessEntity tagged with businessId().
        Message.sendBusinessMessage(gid, BusinessEntity(businessId(), json, null))
    }

    fun openBusinessChatRoom(activity: Activity, param: MCIMOpenChatRoomParam, clazz: Class<*>): Boolean {
        // Stored before opening, even when the open returns false, so code that reads
        // openedChatRoomParam, such as CSApi's groupType, sees this room.
        openedChatRoomParam = param
        return MCIMChatObject.openChatRoom(activity, param, clazz)
    }

    fun openBusinessChatRoomFrag(param: MCIMOpenChatRoomParam): Boolean {
        openedChatRoomParam = param
        return MCIMChatObject.openChatRoomFrag(param)
    }
}
