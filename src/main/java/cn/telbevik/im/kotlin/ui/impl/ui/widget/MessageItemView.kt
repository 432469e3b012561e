/*
 * Base row for chat messages: updateView refreshes the sender avatar and then delegates to
 * updateChildView. Subclasses supply the layout id, bind their views in onMessageInit, and can
 * expose longClickView and popItems to get a long-press menu. The menu listener is attached once
 * in onInit, but popItems is read on each press, so its list may change between presses.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.ChatPromptViewManager
import cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.Location
import cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt.PromptViewHelper
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.net.router.GroupUser

abstract class MessageItemView(context: Context) : ListItemBaseView<MessageItemView.MessageData>(context) {
    abstract val avatarPic : ImageView
    abstract val avatar: TextView

    abstract val messageBody: FrameLayout

    abstract fun onMessageInit(attrs: AttributeSet?)

    abstract fun getMessageMessageResId(): Int

    abstract fun updateMessageBody()

    abstract fun updateChildView()

    private fun updateAvatar() {
        // A missing user or a null avatar URL becomes an empty string, and the default avatar is
        // used for both the placeholder and the error image.
        val user = GroupUser.getGroupUser(data.rawData.gId, data.rawData.senderId)
        val url = user?.userAvatarUrl
        ImageHelper.loadPic(avatarPic, url ?: "", R.drawable.ic_avatar_default, R.drawable.ic_avatar_default)
        avatarPic.visibility = View.VISIBLE
    }

    open val longClickView: View?
        get() = null

    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        longClickView?.let {
            setLongClickPop(it)
        }
    }

    final override fun updateView(data: MessageData) {
        // 刷新头像
        updateAvatar()

        //更新子view的数据
        updateChildView()
    }

    open val popItems: List<MessageLongClickPopItem>?
        get() = null

    private fun setLongClickPop(view: View) {
        view.setOnLongClickListener { _ ->
            // 执行自己的长按事件，返回true
            val items = popItems
            // Null or empty popItems shows nothing, but the press is still consumed because the
            // listener returns true.
            if (items != null && items.isNotEmpty()) {
                val itemsString = items.map { it.name }.toTypedArray()
                // The view's context must be an Activity; a new helper is built on each long
                // press.
                val promptViewHelper = PromptViewHelper(context as Activity)
                promptViewHelper.setPromptViewManager(ChatPromptViewManager(context as Activity, itemsString, Location.TOP_CENTER))
                promptViewHelper.createPrompt(view)
                // The clicked index maps back into items because itemsString keeps their order.
                promptViewHelper.setOnItemClickListener { position ->
                    items[position].call.invoke()
                }
            }
            true
        }
    }

    open class MessageData(message: MessageEntity) : ListBaseData<MessageEntity>(message)
}
