/*
 * Shows one MCNotificationInfo in an inflated list-item view. ImageHelper loads the avatar, and
 * the title and message go into two text views. The four views are looked up once, when the widget
 * is built.
 */
package com.telbevik.pop_mobile.notification_im

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo
import com.telbevik.pop_mobile.R

/**
 * The foreground banner of one chat message: the sender's avatar, the title and the message.
 */
class MessageNotificationWidget(context: Context) : ListItemBaseView<MCNotificationInfo>(context) {

    private val avatar: ImageView = findViewById(R.id.avatar)
    private val name: TextView = findViewById(R.id.name)
    private val message: TextView = findViewById(R.id.message)
    private val notifyRoot: LinearLayout = findViewById(R.id.notify_root)

    override fun getInflateResId(): Int = R.layout.widget_message_notification

    /** Moves the content below the status bar the banner is drawn over. */
    fun addNotifyRootTopPadding(extraTop: Int) {
        // Adds to the current top padding instead of replacing it, so each call shifts again; 12
        // px plus 60 gives 72.
        notifyRoot.setPadding(notifyRoot.paddingLeft, notifyRoot.paddingTop + extraTop,
            notifyRoot.paddingRight, notifyRoot.paddingBottom)
    }

    override fun updateView(data: MCNotificationInfo?) {
        // A null item leaves the previous avatar and texts showing.
        data ?: return
        ImageHelper.loadPic(avatar, data.avatar)
        name.text = data.title
        message.text = data.message
    }
}
