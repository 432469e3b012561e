/*
 * Stores a copy of the message's audio content with isPlayed set, then notifies listeners; null
 * content does nothing.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity

internal fun markAudioMessageAsPlayedBackground(messageEntity: MessageEntity) {
    (messageEntity.parsedContent as AudioEntity?)?.let {
        Message.audioDao().insert(it.copy(isPlayed = true))

        Message.notifyNewMessage(listOf(messageEntity))
    }
}
