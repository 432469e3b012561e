/*
 * Shows one MCNotificationInfo as a list row with an avatar, a title and a message. onInit binds
 * the three views from the inflated layout, and updateView fills them. onInit must therefore run
 * before any updateView call, or the lateinit fields throw.
 */
package cn.telbevik.rtc.notification

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView

class MessageNotificationRealTimeWidget(context: Context): ListItemBaseView<MCNotificationInfo>(context) {

    private lateinit var tvHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvDes: TextView

    override fun onInit(set: AttributeSet?) {
        super.onInit(set)
        tvHead = findViewById(R.id.tvHead)
        tvName = findViewById(R.id.tvName)
        tvDes = findViewById(R.id.tvDes)
    }

    override fun getInflateResId(): Int {
        return R.layout.widget_message_notification_realtime
    }

    override fun updateView(info: MCNotificationInfo?) {
        // A null info leaves whatever the row showed before untouched.
        if (info == null) return
        // An empty avatar hides the image view instead of showing a placeholder. Otherwise the URL
        // is loaded, with the manager's placeholder avatar passed for both fallback arguments.
        if (info.avatar.isNullOrEmpty()) {
            tvHead.visibility = GONE
        } else {
            tvHead.visibility = VISIBLE
            ImageHelper.loadPic(
                tvHead,
                info.avatar,
                MCNotificationManager.placeholderAvatar,
                MCNotificationManager.placeholderAvatar
            )
        }

        // The title and message are set on every call, so a reused row never keeps text from an
        // earlier notification.
        tvName.text = info.title
        tvDes.text = info.message
    }
}
