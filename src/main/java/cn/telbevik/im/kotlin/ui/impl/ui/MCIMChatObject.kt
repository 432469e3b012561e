/*
 * Holds the parameters of the current chat room in a singleton, along with callbacks set by the
 * host. Opening a room while parameters are already recorded first invokes closeChatCallback, then
 * replaces the parameters. The activity variant also starts the given activity class. The init
 * block runs once, on first access to the object.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout

import cn.telbevik.im.kotlin.ui.impl.manager.ShortAudioPlayer
import cn.telbevik.rtc.sdk.application
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.utils.LogUtilKt.logE

import com.telbevik.pop_mobile.ChatRoomInitializer

object MCIMChatObject {
    /**
     * Set before the activity starts, so the new screen can read it.
     */
    internal var chatRoomParam: MCIMOpenChatRoomParam? = null

    internal var customViewContainerCallback: (() -> FrameLayout)? = null

    var closeChatCallback: (() -> Unit)? = null
    var chatRoomStatusCallback: ((groupId: String, enable: Boolean) -> Unit)? = null

    fun openChatRoom(activity: Activity, param: MCIMOpenChatRoomParam): Boolean {
        return openChatRoom(activity, param, ChatRoomActivity::class.java)
    }

    /**
     * Always returns true. The clazz parameter lets internal callers start a different activity
     * class.
     */
    internal fun openChatRoom(activity: Activity, param: MCIMOpenChatRoomParam, clazz: Class<*>): Boolean {
        chatRoomParam?.let {
            logE("room exist,close it ${it.groupId}")
            closeChatCallback?.invoke()
        }
        // Assigned after the close callback, so that callback still sees the old room's
        // parameters.
        chatRoomParam = param
        activity.startActivity(Intent(activity,clazz))
        return true
    }

    /**
     * 只支持fragment内使用
     */
    internal fun openChatRoomFrag(param: MCIMOpenChatRoomParam): Boolean {
        // Same replacement steps as openChatRoom, but no activity is started.
        chatRoomParam?.let {
            logE("room exist,close it ${it.groupId}")
            closeChatCallback?.invoke()
        }
        chatRoomParam = param
        return true
    }

    /**
     * Returns null when the host has not set a container callback.
     */
    fun getCustomViewContainer(): FrameLayout? {
        return customViewContainerCallback?.invoke()
    }


    /**
     * Registers a close listener that forwards to closeChatCallback, then initializes the audio
     * player and the chat room initializer with the application.
     */
    init {
        MarsCallback.registerCloseListener {
            closeChatCallback?.invoke()
        }
        ShortAudioPlayer.init()
        ChatRoomInitializer.initialize(application())
    }
}
