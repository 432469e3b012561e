/*
 * Builds the right-hand message row and leaves the body to subclasses. onInit inflates the
 * subclass body layout into messageBody and calls onMessageInit before the base setup.
 * updateChildView refreshes the send status and the read count, then calls updateMessageBody. Both
 * click handlers read data at tap time, so they act on whichever message is bound.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMChatObject
import cn.telbevik.im.kotlin.ui.impl.ui.MessageUnreadActivity
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus
import cn.telbevik.rtc.sdk.net.router.Config
import cn.telbevik.rtc.sdk.net.router.ConfigKey
import cn.telbevik.rtc.sdk.net.router.Message

/**
 * Base for the signed-in user's own messages: avatar, the body frame that subclasses fill, the
 * failed-send sign (a tap sends again) and the unread count (a tap opens the read and unread
 * members of the message).
 */
abstract class MessageRightItemView(context: Context) : MessageItemView(context) {
    override lateinit var avatarPic: ImageView
    override lateinit var avatar: TextView
    override lateinit var messageBody: FrameLayout
    private lateinit var sendFailSign: ImageView
    private lateinit var unreadCount: TextView

    override fun getInflateResId(): Int = R.layout.item_message_right_view

    override fun onInit(attrs: AttributeSet?) {
        avatarPic = findViewById(R.id.avatar_pic)
        avatar = findViewById(R.id.avatar)
        messageBody = findViewById(R.id.message_body)
        sendFailSign = findViewById(R.id.send_fail_sign)
        unreadCount = findViewById(R.id.unread_count)
        // Inflated before onMessageInit so a subclass can take its views out of messageBody there.
        View.inflate(context, getMessageMessageResId(), messageBody)
        onMessageInit(attrs)
        super.onInit(attrs)
        sendFailSign.setOnClickListener {
            Message.resendMessage(data.rawData)
        }
        unreadCount.setOnClickListener {
            context.startActivity(Intent(context, MessageUnreadActivity::class.java)
                .putExtra("KEY_MESSAGE_ID", data.rawData.msgId)
                .putExtra("KEY_GROUP_ID", data.rawData.gId))
        }
    }

    override fun onMessageInit(attrs: AttributeSet?) {}

    override fun updateChildView() {
        val message = data.rawData
        sendFailSign.visibility = if (message.sendStatus == MsgSendStatus.Failure) View.VISIBLE else View.GONE
        // A missing setting counts as enabled; a stored value other than true, in any letter case,
        // turns the count off.
        val receipt = Config.getSetting(ConfigKey.readReceiptEnable)?.value?.toBoolean() ?: true
        // Only a message with status Success shows the count; every other status hides it.
        if (receipt && message.sendStatus == MsgSendStatus.Success) {
            unreadCount.visibility = View.VISIBLE
            // For example, 3 unread shows the count with its label, and 0 shows the all-read text.
            unreadCount.text = if (message.unreadCount > 0) "${message.unreadCount}人未读" else "全部已读"
        } else {
            unreadCount.visibility = View.GONE
        }
        updateMessageBody()
    }

    override val popItems: List<MessageLongClickPopItem>?
        get() = if (MCIMChatObject.chatRoomParam?.messageRevokeEnable != false
            && data.rawData.sendStatus == MsgSendStatus.Success) {
            listOf(MessageLongClickPopItem("撤回") {
                Message.revokeMessage(data.rawData) { ok ->
                    if (!ok) UIUtil.showToast("撤回失败")
                }
            })
        } else {
            null
        }
}
