/*
 * Runs one chat room screen. When the view is created it reads the room parameters from
 * MCIMChatObject, looks up the group locally, and then either closes the activity or sets up the
 * title, input area, message list, mute tip and bulletin. It registers listeners with
 * MarsCallback, Group, Config and GroupUser; because their callbacks can arrive off the main
 * thread, each callback checks the looper and re-dispatches to Dispatchers.Main before touching
 * views. The closed flag stops those delayed UI updates once closeRoom has run. clearData removes
 * the auth and group-status listeners, and onDestroyView removes the config and group-user
 * listeners.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.manager.MediaManager
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageInputAreaComponent
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageListView
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.database.entities.GroupEntity
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.router.Config
import cn.telbevik.rtc.sdk.net.router.ConfigKey
import cn.telbevik.rtc.sdk.net.router.Group
import cn.telbevik.rtc.sdk.net.router.GroupUser
import cn.telbevik.rtc.sdk.utils.IndicatorKey
import cn.telbevik.rtc.sdk.utils.IndicatorReportUtils
import cn.telbevik.rtc.sdk.utils.LogType
import cn.telbevik.rtc.sdk.utils.isNullOrBlankReturnNull
import cn.telbevik.rtc.sdk.utils.typedLog
import cn.telbevik.rtc.sdk.utils.xLogE

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatRoomFragment : Fragment(),
        IPage<IPageParams> {

    /**
     * Assigned in initGroup; onDestroyView reads it only after checking inited, because reading an
     * unassigned lateinit throws.
     */
    lateinit var chatRoomParam: MCIMOpenChatRoomParam
    /**
     * Becomes true in closeRoom after clearData; callbacks that arrive later check it so they skip
     * view changes on a finishing screen.
     */
    var closed = false
    /**
     * Set by initChatRoom and then replaced by the group-status listener with a freshly loaded
     * copy, so updateTitle always reads the latest group name.
     */
    lateinit var groupEntity: GroupEntity

    var bulletinContainer: FrameLayout? = null
    private var inputTips: FrameLayout? = null
    var messageInputComponent: MessageInputAreaComponent? = null
    var muteTip: FrameLayout? = null


    private var back: ImageView? = null

    private var roomName: TextView? = null
    private var customViewContainer: FrameLayout? = null
    private var subtitle: TextView? = null
    private var audioCall: ImageView? = null

    private var messageList: MessageListView? = null

    /**
     * Becomes true only when initGroup runs; if the room parameters were null, onDestroyView
     * returns early and never reads chatRoomParam.
     */
    private var inited = false

    /**
     * Keeps the same lambda instance that was registered, so clearData can remove exactly that
     * listener.
     */
    private var connListener: ((Int) -> Unit)? = null
    private var groupStatusListener: (() -> Unit)? = null
    /**
     * Declared as a val so the same instance is passed to register and unregister. A missing or
     * blank imVersion counts as 2; any other number, for example 3, shows a toast and closes the
     * room.
     */
    private val configListener: () -> Unit = {
        val imVersion = Config.getSetting(ConfigKey.imVersion)?.value.isNullOrBlankReturnNull()?.toInt()
                ?: 2
        if (imVersion != 2) {
            // Runs at once on the main thread; from any other thread it posts the same work to
            // Main through GlobalScope.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                UIUtil.showToast("当前服务不可用，请重新进入聊天")
                closeRoom()
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    UIUtil.showToast("当前服务不可用，请重新进入聊天")
                    closeRoom()
                }
            }
        }

    }
    /**
     * Fetches the current user's membership in this group. mute == 1 hides the input area and
     * shows muteTip; any other value restores the input area.
     */
    private val groupUserCallback: () -> Unit = {
        GroupUser.getGroupUserAsync(chatRoomParam.groupId, IMSDK.username) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                if (it != null && !closed) {
                    if (it.mute == 1) {
                        messageInputComponent?.visibility = View.GONE
                        muteTip?.visibility = View.VISIBLE
                        val v = chatRoomParam.muteViewCallback?.invoke()
                        if (v != null) {
                            // Clearing first keeps repeated mute notifications from stacking
                            // views, and detaches a reused instance before it is added again.
                            // -1/-2 are MATCH_PARENT width and WRAP_CONTENT height.
                            muteTip?.removeAllViews()
                            muteTip?.addView(v, FrameLayout.LayoutParams(-1, -2))
                        }
                    } else {
                        messageInputComponent?.visibility = View.VISIBLE
                        muteTip?.visibility = View.GONE
                    }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    if (it != null && !closed) {
                        if (it.mute == 1) {
                            messageInputComponent?.visibility = View.GONE
                            muteTip?.visibility = View.VISIBLE
                            val v = chatRoomParam.muteViewCallback?.invoke()
                            if (v != null) {
                                muteTip?.removeAllViews()
                                muteTip?.addView(v, FrameLayout.LayoutParams(-1, -2))
                            }
                        } else {
                            messageInputComponent?.visibility = View.VISIBLE
                            muteTip?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * groupEntity must be stored before initView, because initView calls updateTitle, which reads
     * it.
     */
    private fun initChatRoom(groupEntity: GroupEntity) {
        this.groupEntity = groupEntity
        setCustomViewCallback()
        setCloseChatRoomCallback()

        // Replaces the process-wide VM policy with a freshly built one that has no detections set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }

        this.initView()
        // The auth status value is ignored; any connection change only refreshes the title, which
        // re-queries the auth state itself.
        val listener: (Int) -> Unit = { _: Int ->
            if (Looper.getMainLooper() == Looper.myLooper()) {
                updateTitle()
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    updateTitle()
                }
            }
        }
        connListener = listener
        MarsCallback.addAuthStatusListener(listener)
        // The host's input callback receives the tips container and the edit text only when both
        // views exist.
        val inputTip = this.inputTips
        if (inputTip != null) {
            val et = messageInputComponent?.editText
            if (et != null) {
                this.chatRoomParam.inputCallback?.invoke(inputTip, et)
            }
        }

        this.messageInputComponent?.editText?.setOnClickListener {
            inputTips?.visibility = View.GONE
            messageInputComponent?.hideShowing()
        }
        Config.registerConfigListener(configListener)
        GroupUser.registerGroupUserListener(chatRoomParam.groupId, groupUserCallback)

        // The host supplies the bulletin view asynchronously; a null view is ignored, and a view
        // that arrives after closing is dropped.
        chatRoomParam.bulletinViewCallback?.invoke { v ->
            if (v != null) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    if (!closed) {
                        bulletinContainer?.addView(v)
                    }
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (!closed) {
                            bulletinContainer?.addView(v)
                        }

                    }
                }
            }
        }

    }

    private fun initView() {
        // Re-reads the group on every status change; if the group is gone, a toast is shown and
        // the room closes, otherwise the entity and title are refreshed.
        val listener: () -> Unit = {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                val g = Group.getGroup(groupEntity.gId)
                if (g == null) {
                    UIUtil.showToast("您已离开当前房间")
                    closeRoom()
                } else {
                    groupEntity = g
                    updateTitle()
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    val g = Group.getGroup(groupEntity.gId)
                    if (g == null) {
                        UIUtil.showToast("您已离开当前房间")
                        closeRoom()
                    } else {
                        groupEntity = g
                        updateTitle()
                    }
                }
            }
        }
        groupStatusListener = listener
        Group.registerGroupsStatus(listener)
        updateTitle()

        back?.setOnClickListener {
            closeRoom()
        }

        // clicks on the audio call button are consumed without any action
        audioCall?.setOnClickListener { }

        // The first lambda routes activity launches through this fragment, so results come back to
        // onActivityResult and are forwarded to the input component. The last lambda scrolls and
        // hides the tips on keyboard changes unless the room is closed.
        messageInputComponent?.createView(
                chatRoomParam.groupId,
                this.chatRoomParam.customCalls,
                this.chatRoomParam.assistCalls,
                chatRoomParam.showSelectPicture,
                { intent: Intent, i: Int -> startActivityForResult(intent, i) },
                {
                    messageList?.scrollToEnd()
                },
                { keyboardShowType ->

                    if (!closed) {
                        messageList?.scrollToEnd()
                        inputTips?.visibility = View.GONE
                    }
                }
        )
        setupListView()
    }

    /**
     * The callback is set only when the container was found, which makes the later !! hold.
     */
    private fun setCustomViewCallback() {

        if (customViewContainer != null) {
            MCIMChatObject.customViewContainerCallback = { customViewContainer!! }
        }
    }

    private fun setupListView() {

        // Scrolls to the newest message whenever the soft keyboard opens on the host activity.
        KeyboardVisibilityEvent.setEventListener(getPageActivity(), object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(visible: Boolean) {
                if (visible) {
                    this@ChatRoomFragment.messageList?.scrollToEnd()
                }
            }
        })
        messageList?.createView(chatRoomParam.groupId, chatRoomParam.topViews)
        // Returning false means the list never takes the gesture; any touch reaching the list only
        // collapses open input panels.
        messageList?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                messageInputComponent?.hideShowing()
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    /**
     * 更新标题
     */
    fun updateTitle() {
        // The title prefers the parameter title over the group name. The subtitle is hidden only
        // when connected and the subtitle is a non-null empty string: connected with "" gives
        // GONE; connected with null shows the groupId; disconnected always shows the network
        // message.
        if (closed) {
            return
        }
        roomName?.let { it.text = chatRoomParam.title ?: groupEntity.gname }
        val isNetConnect = MarsCallback.makesureAuthed()


        subtitle?.let {
            it.visibility = if (isNetConnect && chatRoomParam.subtitle?.isEmpty() == true) View.GONE else View.VISIBLE
        }
        subtitle?.let { it.text = if (!isNetConnect) "当前网络连接不可用" else chatRoomParam.subtitle ?: chatRoomParam.groupId }
    }

    /**
     * Clears the shared room state, notifies the plugin manager, removes the auth and group-status
     * listeners, and destroys the list; config and group-user listeners are left to onDestroyView.
     */
    fun clearData() {
        xLogE("close room ${MCIMChatObject.chatRoomParam?.groupId}")
        MCIMChatObject.chatRoomParam = null
        MCIMChatObject.customViewContainerCallback = null
        MCIMChatObject.closeChatCallback = null
        MCIMBusinessPluginManager.closeChatRoom()
        connListener?.let {
            MarsCallback.removeAuthStatusListener(it)
        }
        groupStatusListener?.let {
            Group.unregisterGroupsStatus(it)
        }
        messageList?.onDestroy()
    }

    /**
     * closed is set only after clearData; activity!! throws if the fragment is no longer attached.
     */
    fun closeRoom() {
        clearData()
        closed = true
        activity!!.finish()
    }

    /**
     * Must run before initGroup, since every later step reaches the views through these fields.
     */
    fun findViewById(v: View) {
        back = v.findViewById(R.id.back)
        roomName = v.findViewById(R.id.room_name)
        subtitle = v.findViewById(R.id.subtitle)
        audioCall = v.findViewById(R.id.audio_call)
        messageList = v.findViewById(R.id.message_list)
        bulletinContainer = v.findViewById(R.id.bulletin_container)
        inputTips = v.findViewById(R.id.input_tips)
        messageInputComponent = v.findViewById(R.id.message_input_component)
        muteTip = v.findViewById(R.id.mute_tip)
        customViewContainer = v.findViewById(R.id.custom_view_container)
    }

    /**
     * inited is set first so onDestroyView cleans up even when the room closes at once. If the
     * group is not stored locally, the room closes and the remote load only reports an indicator
     * result; the room is not reopened.
     */
    fun initGroup(param: MCIMOpenChatRoomParam) {
        this.inited = true
        chatRoomParam = param
        val g = Group.getGroup(param.groupId)
        if (g == null) {
            UIUtil.showToast("无法获取房间信息")
            closeRoom()
            xLogE("本地查不到房间信息 ${param.groupId}")
            Group.loadGroup(param.groupId) {
                val group = Group.getGroup(param.groupId)
                if (group == null) {
                    IndicatorReportUtils.report(IndicatorKey.INDICATOR_OPEN_ROOM, false, "远程无法获取房间信息${param.groupId}")
                    xLogE("远程查不到房间信息 ${param.groupId}")
                } else {
                    IndicatorReportUtils.report(IndicatorKey.INDICATOR_OPEN_ROOM, false, "本地无法获取房间信息${param.groupId}")
                }
            }
        } else {
            IndicatorReportUtils.report(IndicatorKey.INDICATOR_OPEN_ROOM, true, param.groupId)
            initChatRoom(g)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        messageInputComponent?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view.
        val v = LayoutInflater.from(this.context).inflate(R.layout.fragment_chat_room, container, false)
        findViewById(v)

        return v
    }

    /**
     * clearData is skipped if closeRoom already ran or if the shared parameters are already null,
     * so the same state is not cleared twice.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!inited) {
            return
        }
        typedLog(LogType.OpenChatRoom, "close,room id ${this.chatRoomParam.groupId}")
        if (!closed) {
            if (MCIMChatObject.chatRoomParam != null) {
                clearData()
            }
        }
        Config.unregisterConfigListener(configListener)
        GroupUser.unregisterGroupUserListener(chatRoomParam.groupId, groupUserCallback)

    }

    /**
     * Media playback is released whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        MediaManager.release()
    }

    override fun onStart() {
        super.onStart()
        try {
            // Reports the room as visible; a missing parameter sends an empty id, and callback
            // exceptions are logged so they do not escape the lifecycle call.
            MCIMChatObject.chatRoomStatusCallback?.invoke(roomParam?.groupId ?: "", true)
        } catch (e: Exception) {
            xLogE(e)
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            MCIMChatObject.chatRoomStatusCallback?.invoke(roomParam?.groupId ?: "", false)
        } catch (e: Exception) {
            xLogE(e)
        }
    }

    /**
     * Entry point of setup: with no shared parameters the room closes without calling initGroup,
     * so inited stays false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val param = this.roomParam
        typedLog(LogType.OpenChatRoom, "open, groupId ${param?.groupId}")
        xLogE("open room ${param?.groupId}")
        if (param == null) {
            IndicatorReportUtils.report(IndicatorKey.INDICATOR_OPEN_ROOM, false, "room param is null")
            closeRoom()
        } else {
            initGroup(param)
        }
    }

    /**
     * Lets outside code close this room; clearData sets the callback back to null.
     */
    private fun setCloseChatRoomCallback() {
        MCIMChatObject.closeChatCallback = {
            closeRoom()
        }

    }

    /**
     * Reads the shared object on each access, so after clearData it returns null.
     */
    val roomParam: MCIMOpenChatRoomParam?
        get() = MCIMChatObject.chatRoomParam

    /**
     * Throws if the fragment is detached; setupListView calls it during view setup, while the
     * fragment is still attached.
     */
    override fun getPageActivity(): Activity {
        return activity!!
    }
}
