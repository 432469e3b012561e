/*
 * Batches messages to be marked read. Each call adds the entity to the shared
 * Message.messagesToMarkRead list under its lock, then either flushes at once or restarts a
 * 2-second timer, so a burst of calls ends in one flush.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import java.util.TimerTask

internal fun markMessageAsReadInBackground(messageEntity: MessageEntity) {
    with(Message) {
        synchronized(messagesToMarkRead) {
            messagesToMarkRead.add(messageEntity)
            // Flush right away once 8 messages are queued, otherwise wait 2 seconds for more
            if (messagesToMarkRead.size >= 8) {
                // Cancelling the pending task stops it from running a second flush after this
                // immediate one.
                markAsReadTask?.cancel()
                markAsReadTask = null
                markMessageAsRead()
            } else {
                markAsReadTask?.cancel()
                markAsReadTask = object : TimerTask() {
                    override fun run() {
                        // The timer thread takes the same lock, so it cannot flush while a caller
                        // is still adding.
                        synchronized(messagesToMarkRead) {
                            markMessageAsRead()
                        }
                    }
                }
                markAsReadTimer.schedule(
                    markAsReadTask,
                    2000L
                )
            }
        }
    }
}
