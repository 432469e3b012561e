/*
 * Makes sure an audio message has a local file, fetching one from the audio URL when the stored
 * path is empty or names a missing file. The file goes into the upload_audio cache directory under
 * the URL's last path segment. When completed fires, the record is saved with the new path and the
 * message is republished, off the main thread as in TryLoadAudioCallback.
 */
package cn.telbevik.rtc.sdk.net.router

import android.net.Uri
import android.os.Looper
import cn.telbevik.rtc.sdk.application
import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.utils.CacheDir
import cn.telbevik.rtc.sdk.utils.FileUtils
import cn.telbevik.rtc.sdk.utils.xLogE
import com.telbevik.pop_mobile.c80
import com.telbevik.pop_mobile.l80
import com.telbevik.pop_mobile.xa
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

internal class TryLoadAudioWork(private val messageEntity: MessageEntity) {
    fun run() {
        // Returns quietly when the content is null; a non-null content of another type makes the
        // cast throw.
        val content = messageEntity.parsedContent as AudioEntity? ?: return
        // An existing file at the stored path means nothing needs fetching.
        if (content.path.isNullOrEmpty() || !File(content.path).exists()) {
            val url = content.audio.audioUrl
            if (url.isNullOrEmpty()) {
                xLogE("audio message url is null $messageEntity\n${content.audio}")
            } else {
                l80.h(application())
                val task = l80.d().c(url)//建立任务
                val segments = File(Uri.parse(url).lastPathSegment!!).name
                // Two URLs that end in the same segment map to the same target file.
                task.w(FileUtils.getAppCacheDir(CacheDir.upload_audio).absolutePath + "/$segments")
                task.q(object : c80() {
                    override fun completed(downloadTask: xa) {
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            Message.audioDao.insert(content.copy(path = task.path))
                            Message.notifyNewMessage(listOf(messageEntity))
                        } else {
                            // keep the database work off the main thread
                            GlobalScope.launch {
                                Message.audioDao.insert(content.copy(path = task.path))
                                Message.notifyNewMessage(listOf(messageEntity))
                            }
                        }
                    }
                })
                task.start()
            }
        }
    }

}
