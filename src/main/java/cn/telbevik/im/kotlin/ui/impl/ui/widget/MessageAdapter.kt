/*
 * Builds chat list item views and coordinates voice-message playback across them. getTypedView
 * first asks the plugin manager for a view, then falls back to built-in views chosen by type name,
 * and gives both audio view types the same two callbacks. Those callbacks share playingPos and
 * playingAnim, so only the row at playingPos animates, and updateAnimState reapplies that state
 * whenever an audio view is bound to a position.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import cn.telbevik.im.kotlin.ui.impl.manager.MediaManager
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMBusinessPluginManager
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.IBaseAdapter
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType
import cn.telbevik.rtc.sdk.utils.LogUtilKt.logE
import java.io.File

class MessageAdapter(val context: Context) : IBaseAdapter() {

    /**
     * Adapter position of the row whose sound is playing, or -1 when nothing plays; resetPlay sets
     * it back to -1.
     */
    private var playingPos = -1
    private var playingAnim: AnimationDrawable? = null

    /**
     * Audio item views call this on tap. A null path means the file has not been downloaded yet,
     * and a missing file or a non-file gets a different toast.
     */
    private val audioClick: (AnimationDrawable, String?, Int) -> Unit = { animationDrawable, path, pos ->
        if (path == null) {
            UIUtil.showToast("语音消息正在下载中")
        } else {
            val file = File(path)
            if (!file.exists() || !file.isFile) {
                UIUtil.showToast("语音消息已被清理或删除")
            } else {
                // This is saved before resetPlay clears it. With last 3 and pos 5, row 3 is
                // stopped and row 5 starts; with last 5 and pos 5, playback only stops.
                val last = playingPos
                resetPlay()
                // Clicking the item that is already playing only stops it
                if (last != pos) {
                    playingPos = pos
                    playingAnim = animationDrawable
                    animationDrawable.start()
                    // When the sound finishes, the same reset returns the row's animation to its
                    // first frame.
                    MediaManager.playSound(path, MediaPlayer.OnCompletionListener {
                        resetPlay()
                    })
                }
            }
        }
    }

    /**
     * Views are recycled, so a different drawable may now show the playing row; the old one is
     * stopped and the new one takes over.
     */
    private val updateAnimState: (AnimationDrawable, Int) -> Unit = { animationDrawable, curPos ->
        if (curPos == playingPos) {
            if (playingAnim != animationDrawable) {
                playingAnim?.apply {
                    selectDrawable(0)
                    stop()
                }
            }
            animationDrawable.start()
            playingAnim = animationDrawable
        } else {
            animationDrawable.selectDrawable(0)
            animationDrawable.stop()
        }
    }

    /**
     * Stops the animation on frame 0, releases the player and clears the position; audioClick runs
     * this before it starts a new sound.
     */
    private fun resetPlay() {
        playingAnim?.apply {
            selectDrawable(0)
            stop()
            playingAnim = null
        }
        MediaManager.release()
        playingPos = -1
    }

    override fun getTypedView(typeName: String): ListItemBaseView<*>? {
        // A plugin-provided view takes precedence over the built-in types.
        var itemView = MCIMBusinessPluginManager.createView(context, typeName)
        if (null == itemView) {
            itemView = when (typeName) {
                ListItemType.messageRightText.name -> MessageTextRightItemView(context)
                ListItemType.messageLeftText.name -> MessageTextLeftItemView(context)
                ListItemType.messageRightAudio.name -> {
                    MessageAudioRightItemView(context).also {
                        it.audioClick = audioClick
                        it.updateAnimState = updateAnimState
                    }
                }
                ListItemType.messageLeftAudio.name -> {
                    MessageAudioLeftItemView(context).also {
                        it.audioClick = audioClick
                        it.updateAnimState = updateAnimState
                    }
                }
                ListItemType.messageTimeDivider.name -> {
                    MessageTimeDividerItemView(context)
                }
                ListItemType.messageRightImage.name -> MessageImageRightItemView(context)
                ListItemType.messageLeftImage.name -> MessageImageLeftItemView(context)
                ListItemType.messageCustomView.name -> MessageCustomItemView(context)
                ListItemType.messageRevoke.name -> MessageSysInfoItemView(context)
                else -> {
                    // An unknown type name is logged and yields null.
                    logE("can't find match view $typeName")
                    null
                }
            }
        }
        return itemView
    }
}
