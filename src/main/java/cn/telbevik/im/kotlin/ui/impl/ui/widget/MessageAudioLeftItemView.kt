/*
 * Renders a received audio message row: onMessageInit binds the child views inside messageBody,
 * updateMessageBody loads the AudioEntity from the bound message and fills in the width, duration
 * text and unplayed mark, and the click listener set in onInit marks the message played and hands
 * playback to the owner through audioClick. Both listeners read audioEntity, so updateMessageBody
 * must run before any click. updateAnimState and audioClick are set by the owner and are skipped
 * while null.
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

class MessageAudioLeftItemView(context: Context) : MessageLeftItemView(context) {
    private lateinit var audioEntity: AudioEntity

    private lateinit var audioContainer: LinearLayout
    private lateinit var audioPlaySign: ImageView
    private lateinit var readSign: ImageView
    private lateinit var audioTime: TextView

    var updateAnimState: ((AnimationDrawable, Int) -> Unit)? = null
    var audioClick: ((AnimationDrawable, String?, Int) -> Unit)? = null

    override fun getMessageMessageResId(): Int = R.layout.item_message_audio_left_view


    override fun onInit(attrs: AttributeSet?) {
        super.onInit(attrs)
        audioContainer.setOnClickListener {
            // Marking happens before the source check, so a message with no playable source is
            // still marked played.
            if(!audioEntity.played){
                Message.markAudioMessageAsPlayed(data.rawData)
            }
            if (audioEntity.audio.audioUrl.isNullOrEmpty() && audioEntity.path.isNullOrEmpty()) {
                UIUtil.showToast("音频资源地址不存在，无法播放！")
                return@setOnClickListener
            }
            // Only path is passed on, so it can be null when just audioUrl is set; the cast
            // requires the layout's play icon to be an AnimationDrawable.
            audioClick?.invoke(audioPlaySign.drawable as AnimationDrawable, audioEntity.path, position)
        }
    }

    override fun onMessageInit(attrs: AttributeSet?) {
        super.onMessageInit(attrs)
        with(messageBody) {
            audioContainer = findViewById(R.id.audio_container)
            audioPlaySign = findViewById(R.id.audio_play_sign)
            readSign = findViewById(R.id.read_sign)
            audioTime = findViewById(R.id.audio_time)
        }
    }

    override fun updateMessageBody() {
        Message.tryLoadMessageAudio(data.rawData)
        // Throws if parsedContent is null or not an AudioEntity; tryLoadMessageAudio is always
        // called just before it is read.
        audioEntity = data.rawData.parsedContent!! as AudioEntity
        updateAnimState?.invoke(audioPlaySign.drawable as AnimationDrawable, position)
        // 设置音频长度
        audioContainer.layoutParams.width = UIUtil.getVoiceLineWight(audioEntity.audio.audioDuration)
        audioTime.text = "${if (audioEntity.audio.audioDuration > 60) 60 else audioEntity.audio.audioDuration}''"
        readSign.visibility = if(audioEntity.played) View.GONE else View.VISIBLE
    }

    class Data(message: MessageEntity) :MessageItemView.MessageData(message) {
        override fun getTypeName(): String {
            return ListItemType.messageLeftAudio.name
        }
    }
}
