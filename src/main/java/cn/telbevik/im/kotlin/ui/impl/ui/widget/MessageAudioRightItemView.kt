/*
 * Renders a sent audio message row the same way as the received one, but without a read mark or
 * played marking. onMessageInit binds the views, updateMessageBody reads the AudioEntity and sets
 * the width and duration text, and the click listener passes the play animation, local path and
 * position to audioClick once an audio URL or a path exists. Overriding longClickView makes the
 * base class attach its long-press menu to audioContainer.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType
import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.net.router.Message

class MessageAudioRightItemView(context: Context) : MessageRightItemView(context) {
    private lateinit var audioEntity: AudioEntity

    private lateinit var audioContainer: LinearLayout
    private lateinit var audioPlaySign: ImageView
    private lateinit var audioTime: TextView

    var updateAnimState: ((AnimationDrawable, Int) -> Unit)? = null
    var audioClick: ((AnimationDrawable, String?, Int) -> Unit)? = null

    override fun getMessageMessageResId(): Int = R.layout.item_message_audio_right_view

    /**
     * MessageItemView.onInit reads this after super.onInit, so audioContainer must already be
     * bound by then or the lateinit access throws.
     */
    override val longClickView: View
        get() = audioContainer

    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        audioContainer.setOnClickListener {
            if (audioEntity.audio.audioUrl.isNullOrEmpty() && audioEntity.path.isNullOrEmpty()) {
                UIUtil.showToast("音频资源地址不存在，无法播放！")
                return@setOnClickListener
            }
            audioClick?.invoke(audioPlaySign.drawable as AnimationDrawable, audioEntity.path, position)
        }
    }

    override fun onMessageInit(attrs: AttributeSet?) {
        super.onMessageInit(attrs)
        with(messageBody) {
            audioTime = findViewById(R.id.audio_time)
            audioPlaySign = findViewById(R.id.audio_play_sign)
            audioContainer = findViewById(R.id.audio_container)
        }
    }

    override fun updateMessageBody() {
        Message.tryLoadMessageAudio(data.rawData)
        audioEntity = data.rawData.parsedContent!! as AudioEntity
        // Hands the owner this row's play animation and position on every update so it can set the
        // play state.
        updateAnimState?.invoke(audioPlaySign.drawable as AnimationDrawable, position)
        // 设置音频长度
        audioContainer.layoutParams.width = UIUtil.getVoiceLineWight(audioEntity.audio.audioDuration)
        // The displayed value is capped at 60 while the width uses the raw duration: 75 shows 60''
        // and 12 shows 12''.
        audioTime.text = "${if (audioEntity.audio.audioDuration > 60) 60 else audioEntity.audio.audioDuration}''"
    }

    class Data(message: MessageEntity) : MessageItemView.MessageData(message) {
        override fun getTypeName(): String {
            return ListItemType.messageRightAudio.name
        }
    }
}
