/*
 * A list item view that shows one notification entry as an avatar, a title and a message line.
 * onInit finds the four child views and stores them in lateinit fields, so it must have run before
 * addTopPadding or updateView touches them. updateView loads the avatar from the entry's url and
 * uses the manager's placeholder image both while loading and when loading fails.
 */
package cn.telbevik.rtc.notification

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView

internal class MessageNotificationWidget(context: Context) : ListItemBaseView<MCNotificationInfo>(context) {

    private lateinit var avatar: ImageView
    private lateinit var name: TextView
    private lateinit var message: TextView
    private lateinit var notifyRoot: LinearLayout
    override fun getInflateResId(): Int = R.layout.widget_message_notification

    /**
     * Adds to the padding already set rather than replacing it, so repeated calls stack: a top of
     * 8 with extraTop 24 becomes 32, and a second call makes it 56.
     */
    fun addTopPadding(extraTop: Int) {
        notifyRoot.setPadding(
            notifyRoot.paddingLeft,
            notifyRoot.paddingTop + extraTop,
            notifyRoot.paddingRight,
            notifyRoot.paddingBottom
        )
    }

    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        avatar = findViewById(R.id.avatar)
        name = findViewById(R.id.name)
        message = findViewById(R.id.message)
        notifyRoot = findViewById(R.id.notify_root)
    }

    override fun updateView(data: MCNotificationInfo?) {
        // Null data returns early and leaves the views showing whatever they held before.
        data ?: return

        ImageHelper.loadPic(
            avatar,
            url = data.avatar,
            placeholder = MCNotificationManager.placeholderAvatar,
            fallback = MCNotificationManager.placeholderAvatar
        )
        name.text = data.title
        message.text = data.message
    }
}
