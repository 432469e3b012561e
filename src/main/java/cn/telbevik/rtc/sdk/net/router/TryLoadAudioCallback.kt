/*
 * Saves an audio record and republishes its message once completed is called. The saved copy takes
 * its path from the task given at construction, not from the completed argument. On the main
 * looper the insert and notify run in a GlobalScope coroutine; on other threads they run inline,
 * insert first.
 */
package cn.telbevik.rtc.sdk.net.router

import android.os.Looper
import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import com.telbevik.pop_mobile.c80
import com.telbevik.pop_mobile.xa
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class TryLoadAudioCallback(private val task: xa,
                                   private val audio: AudioEntity,
                                   private val messageEntity: MessageEntity) : c80() {
    override fun completed(downloadTask: xa) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Message.audioDao.insert(audio.copy(path = task.path))
            Message.notifyNewMessage(listOf(messageEntity))
        } else {
            // keep the database work off the main thread
            GlobalScope.launch {
                Message.audioDao.insert(audio.copy(path = task.path))
                Message.notifyNewMessage(listOf(messageEntity))
            }
        }
    }
}
