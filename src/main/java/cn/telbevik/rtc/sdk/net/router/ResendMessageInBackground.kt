/*
 * Resends a stored message by its mFormat. Formats 0 and 7 go straight to sendMessage. Format 2 is
 * read as an image entity and 4 as an audio entity, and their files are uploaded first when no URL
 * is recorded yet. Any other format is ignored.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import cn.telbevik.rtc.sdk.database.entities.ImageEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import java.io.File

internal fun resendMessageInBackground(messageEntity: MessageEntity) {
    when (messageEntity.mFormat) {
        0 -> Message.sendMessage(messageEntity)
        2 -> {
            with(messageEntity.parsedContent as ImageEntity?) {
                // Missing parsed content ends the whole function without sending anything.
                if (null == this) {
                    return@resendMessageInBackground
                }
                // With no origUrl yet, the local file is uploaded and ResendImageCallback puts the
                // new URL into the picture; path must be non-null here.
                if (image.origUrl.isNullOrEmpty()) {
                    Message.uploadAndSendFileMessage(
                        File(path!!),
                        messageEntity,
                        ResendImageCallback(this)
                    )
                } else {
                    Message.sendMessage(messageEntity)
                }
            }
        }
        4 -> {
            with(messageEntity.parsedContent as AudioEntity?) {
                if (null == this) {
                    return@resendMessageInBackground
                }
                // The same rule applies to audio: if audioUrl is already set, the message is sent
                // as is without uploading.
                if (audio.audioUrl.isNullOrEmpty()) {
                    Message.uploadAndSendFileMessage(
                        File(path!!),
                        messageEntity,
                        ResendAudioCallback(this)
                    )
                } else {
                    Message.sendMessage(messageEntity)
                }
            }
        }
        7 -> Message.sendMessage(messageEntity)
        else -> {}
    }
}
