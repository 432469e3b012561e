/*
 * Stateless helpers for chat message views: copying text to the clipboard with a toast, sizing and
 * loading a message picture into an ImageView, and binding parsed message content to a TextView
 * with clickable links; the view methods return early when the view is null.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.rtc.base.ImageDimension
import cn.telbevik.im.kotlin.ui.impl.ui.ImageHelper
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.im.kotlin.ui.impl.utils.IMUI
import cn.telbevik.rtc.sdk.database.entities.ImageEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.utils.xLogE

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

object MessageViewUpdateUtil {

    /**
     * 复制文本消息
     */
    fun copyText(context: Context, text: String) {
        // Any exception from the service lookup, the cast or setPrimaryClip is caught here, so it
        // is shown as a failure toast and logged instead of reaching the caller.
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", text)
            clipboard.setPrimaryClip(clip)
            UIUtil.showToast("复制成功")
        } catch (e: Exception) {
            UIUtil.showToast("复制失败了")
            xLogE(e)
        }
    }

    /**
     * 更新图片
     */
    fun updateImage(imageEntity: ImageEntity, view: ImageView?) {
        if (view == null) {
            return
        }
        val msgPic: ProtocolMessage.MsgPic = imageEntity.image
        // The picture's w and h go through ImageHelper.getSizedImageDimension, and the one result
        // drives both the view's layout size and the size requested in the URL.
        val sizeImageDimension = ImageHelper.getSizedImageDimension(ImageDimension(msgPic.w, msgPic.h))
        view.layoutParams.width = sizeImageDimension.width
        view.layoutParams.height = sizeImageDimension.height
        // A path stored on the entity is used as it is; only when it is null is a resize query
        // built on the original URL from the sized height and width.
        val path = imageEntity.path ?: "${msgPic.origUrl}?x-oss-process=image/resize,m_mfit,h_${sizeImageDimension.height},w_${sizeImageDimension.width}"
        ImageHelper.loadPic(view, path, R.drawable.icon_image_error)
    }


    /**
     * 更新消息体
     */
    fun updateMessage(view: TextView?, messageModel: MessageEntity) {
        if (view == null) {
            return
        }
        view.text = messageModel.getParsedContent()
        // Link taps go to IMUI.openUrl if it is set, and the handler returns true either way.
        view.movementMethod = LinkMovementMethodEx { string ->
            IMUI.openUrl?.invoke(string)
            true
        }
    }
}
