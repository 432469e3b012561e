/*
 * A list item view that displays one MessageNotificationData. getInflateResId supplies the layout
 * for ListItemBaseView, and updateView binds the avatar image, sender name and message text.
 * addTopPadding lets callers push the content down.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.view.View

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView

class MessageNotificationWidget(context: Context) : ListItemBaseView<MessageNotificationData>(context) {

    /**
     * These getters call findViewById on every read, so no view references are kept in fields.
     */
    private val avatar: ImageView get() = findViewById(R.id.avatar)
    private val name: TextView get() = findViewById(R.id.name)
    private val message: TextView get() = findViewById(R.id.message)
    private val notify_root: View get() = findViewById(R.id.notify_root)

    override fun getInflateResId(): Int {
        return R.layout.widget_message_notification
    }

    override fun updateView(data: MessageNotificationData?) {

        // Null data returns early and leaves the previous contents on screen.
        if (data == null) return

        ImageHelper.loadPic(avatar, data.avatar,
                R.drawable.avatar_default, R.drawable.avatar_default)

        name.text = data.name
        message.text = data.message
    }

    fun addTopPadding(padding: Int) {
        // The padding accumulates rather than replaces: calling this twice with 10 adds 20 to the
        // original top padding.
        notify_root.setPadding(
                notify_root.paddingLeft,
                notify_root.paddingTop + padding,
                notify_root.paddingRight,
                notify_root.paddingBottom)
    }
}
