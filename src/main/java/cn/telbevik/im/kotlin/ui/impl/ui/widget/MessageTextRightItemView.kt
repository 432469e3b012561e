/*
 * Shows the user's own text message; the long-press menu puts copy first, then the base class
 * items such as recall.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType
import cn.telbevik.rtc.sdk.database.entities.MessageEntity

/** The user's own text message; long press copies or recalls it. */
class MessageTextRightItemView(context: Context) : MessageRightItemView(context) {
    private lateinit var text: TextView

    override fun getMessageMessageResId(): Int = R.layout.item_message_text_right_view

    override fun onMessageInit(attrs: AttributeSet?) {
        // The base inflated the text layout into messageBody just before this call, so its root is
        // child 0.
        text = messageBody.getChildAt(0) as TextView
    }

    override val longClickView: View
        get() = text

    override fun updateMessageBody() {
        MessageViewUpdateUtil.updateMessage(text, data.rawData)
    }

    override val popItems: List<MessageLongClickPopItem>
        get() = listOf(MessageLongClickPopItem("复制") {
            MessageViewUpdateUtil.copyText(context, text.text.toString())
        }) + (super.popItems ?: emptyList())

    class Data(message: MessageEntity) : MessageItemView.MessageData(message) {
        // Pairs this data with the right text row type.
        override fun getTypeName(): String = ListItemType.messageRightText.name
    }
}
