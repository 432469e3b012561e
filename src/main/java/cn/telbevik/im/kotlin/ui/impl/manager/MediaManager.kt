/*
 * Holds a single MediaPlayer; playSound releases the previous one first, so a new clip stops the
 * old one.
 */
package cn.telbevik.im.kotlin.ui.impl.manager

import android.media.MediaPlayer

/**
 * Plays one voice message at a time.
 */
object MediaManager {
    private var player: MediaPlayer? = null

    fun playSound(path: String, onCompletionListener: MediaPlayer.OnCompletionListener) {
        release()
        player = MediaPlayer().apply {
            setOnCompletionListener(onCompletionListener)
            // Returning true marks the error handled, so the completion callback runs here once
            // and not again from MediaPlayer.
            setOnErrorListener { mp, _, _ ->
                onCompletionListener.onCompletion(mp)
                true
            }
            try {
                setDataSource(path)
                prepare()
                start()
            } catch (e: Exception) {
                // A bad path or a failed prepare also ends in the completion callback, before
                // playSound returns.
                onCompletionListener.onCompletion(this)
            }
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
