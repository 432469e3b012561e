/*
 * Shows one chat room's messages in a RecyclerView by keeping loaded MessageEntity values in a map
 * keyed by uuid and rebuilding a flat list of row data from that map after every change. The view
 * must be inflated first, which sets mAdapter and the layout manager, and then createView
 * registers the listeners. Pushed messages are buffered and merged in batches spaced by 200 units
 * of server time. Scrolling to the top and stopping there pages older messages in, and an auth
 * status of 1 reloads the list or fetches messages after the newest one. Each merge path ends in
 * updateView, which sorts, adds dividers, system lines and top views, and hands the rows to the
 * adapter; callbacks that arrive off the main thread are re-dispatched to Dispatchers.Main first.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telbevik.im.kotlin.ui.impl.ui.MCIMBusinessPluginManager
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData
import cn.telbevik.im.kotlin.ui.impl.utils.IMUI
import cn.telbevik.im.kotlin.ui.impl.utils.TimeUtilKt.getTimeDivider
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.router.Config
import cn.telbevik.rtc.sdk.net.router.Conversation
import cn.telbevik.rtc.sdk.net.router.GroupUser
import cn.telbevik.rtc.sdk.net.router.Message
import cn.telbevik.rtc.sdk.utils.xLogE

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolEnum
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Set by createView; any path that reads it before then throws because the property is
     * lateinit.
     */
    lateinit var roomId: String
    /**
     * Assigned only in onFinishInflate, so every method that touches mAdapter needs the view to
     * have been inflated first.
     */
    lateinit var mAdapter: MessageAdapter
    /**
     * True while a delayed batch merge is posted, so messages arriving inside the window only go
     * into the buffer and do not post a second run.
     */
    private var updating = false
    /**
     * Cleared when a page of older messages comes back empty, which stops paging from the scroll
     * listener; loadLatestMessages sets it back to true.
     */
    private var hasMoreOlder = true
    /**
     * The rows handed to the adapter; updateView rebuilds them in full, while createTopViewsData
     * only appends to them.
     */
    private val items = arrayListOf<ListBaseData<*>>()
    /**
     * The next three fields hold a scroll anchor for paging: the first fully visible message, its
     * pixel top, and its index after the rebuild. The value -1 means unset.
     */
    private var lastTimeFirstMessage: MessageEntity? = null
    private var lastTimeFirstMessageTop = -1
    private var lastTimeFirstMessageNewIndex = -1
    /**
     * After each updateView the iteration order is sorted by createdTime and then msgId, so
     * first() is the oldest loaded message and last() the newest; entries added between rebuilds
     * sit at the end.
     */
    private val messages = linkedMapOf<String, MessageEntity>()
    private val topViewsData = arrayListOf< MessageCustomItemView.Data>()
    /**
     * Buffer of pushed messages keyed by uuid, so a repeated uuid overwrites the earlier copy;
     * handleNewMessage empties it after merging.
     */
    private val cachedNewMessage = linkedMapOf<String, MessageEntity>()
    /**
     * Config.serverTime of the last batch merge; it starts at 0, so the first push is usually
     * merged without delay.
     */
    private var lastUpdateTime = 0L

    /**
     * Rebuilds every row when group user data changes, hopping to the main thread first when
     * called from another thread, because adapter notifications must run there.
     */
    private val groupUserCallback: () -> Unit = {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            adapter?.notifyDataSetChanged()
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Walks from the first to the last completely visible position and skips rows whose rawData is
     * not a MessageEntity, such as dividers. It records the first message found and its view top.
     * If no position is fully visible, the find calls return -1, the loop never runs, and the
     * anchor stays as it was.
     */
    private fun LinearLayoutManager.getFirstVisibleMessage() {
        if (items.isEmpty()) {
            return
        }

        var cur = findFirstCompletelyVisibleItemPosition()
        val end = findLastCompletelyVisibleItemPosition()
        while (cur in 0 until items.size && cur <= end) {
            val item = items[cur].rawData
            if (item is MessageEntity) {
                lastTimeFirstMessage = item
                lastTimeFirstMessageTop = findViewByPosition(cur)?.top ?: -1
                break
            }
            cur++
        }
    }

    private fun handleNewMessage() {
        // This can happen when a posted delayed run fires after an immediate merge has already
        // drained the buffer.
        if (cachedNewMessage.isEmpty()) {
            xLogE("update terminate as queue empty")
            return
        }
        var locateEndMessage = false
        // A snapshot of the sorted order taken before merging, so first() and last() still bound
        // the range that was loaded before this batch.
        val newMessage = messages.values.toList()

        var isSelfSendMessage = false
        cachedNewMessage.values.forEach {
            // skip unknown messages older than the oldest loaded one
            if (
                (!messages.containsKey(it.uuid) && newMessage.isNotEmpty() && it.createdTime < newMessage.first().createdTime)
            ) {
                return@forEach
            }
            // Example: if the newest loaded message has createdTime 500 and an unknown message has
            // 600, the view may scroll to the end; it always does when the current user sent that
            // message.
            if (newMessage.isNotEmpty() && !messages.containsKey(it.uuid) && it.createdTime > newMessage.last().createdTime) {
                if (IMSDK.username == it.senderId) {
                    isSelfSendMessage = true
                }
                locateEndMessage = true
            }
            messages[it.uuid] = it
        }

        // Measured before updateView, because after setData the item count grows before layout,
        // and the last visible position would no longer match the last index.
        val isLocatedEnd = isLocatedEnd()
        updateView()
        if (isSelfSendMessage || (locateEndMessage && isLocatedEnd)) {
            scrollToEnd()
        }
        cachedNewMessage.clear()
    }

    /**
     * Pages forward in ascending order from the given message and hands each non-empty page to
     * callback. It then recurses from that page's last element and stops at the first empty page,
     * so callback can run many times.
     */
    private fun loadLostMessages(message: MessageEntity, callback: (List<MessageEntity>) -> Unit) {
        Message.fetchMessages(roomId, message, ProtocolEnum.Sort.ASC) {
            if (it.isNotEmpty()) {
                callback.invoke(it)
                loadLostMessages(
                    it.last(),
                    callback
                )
            }
        }
    }

    private fun showMessage() {
        loadLatestMessages()
        Message.registerNewMessageListener(roomId) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                it.forEach { msg ->
                    cachedNewMessage[msg.uuid] = msg
                }
                // Delay left in the 200-unit window. Example: last merge at 1000 and now 1050
                // gives 150, so the merge is posted after a delay; now at 1300 gives -100, so it
                // merges at once.
                val interval = 200 - (Config.serverTime - lastUpdateTime)
                val nf = {
                    handleNewMessage()
                    lastUpdateTime = Config.serverTime
                }
                // Only one delayed run is posted per window; messages that arrive meanwhile are
                // picked up from the buffer when that run fires.
                if (interval <= 0) {
                    nf.invoke()
                } else if (!updating) {
                    updating = true
                    postDelayed({
                        updating = false
                        nf.invoke()
                    }, interval)
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    it.forEach { msg ->
                        cachedNewMessage[msg.uuid] = msg
                    }
                    val interval = 200 - (Config.serverTime - lastUpdateTime)
                    val nf = {
                        handleNewMessage()
                        lastUpdateTime = Config.serverTime
                    }
                    if (interval <= 0) {
                        nf.invoke()
                    } else if (!updating) {
                        updating = true
                        postDelayed({
                            updating = false
                            nf.invoke()
                        }, interval)
                    }
                }
            }
        }
    }

    /**
     * Binds the view to roomId and registers the scroll, new-message, group-user and auth
     * listeners; each call adds another scroll listener and replaces connListener.
     * topViewsProvider receives a callback through which it passes its views, at any time and on
     * any thread.
     */
    fun createView(
        roomId: String,
        topViewsProvider: (((List<View>?) -> Unit) -> Unit)? = null
    ) {
        this.roomId = roomId
        Conversation.markConversationAsRead(roomId)
        createTopViewsData(topViewsProvider)
        GroupUser.registerGroupUserListener(roomId, groupUserCallback)
        showMessage()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging is checked only when scrolling has stopped.
                if (newState == SCROLL_STATE_IDLE) {
                    val layoutManager = layoutManager as LinearLayoutManager
                    if (!hasMoreOlder) {
                        return
                    }

                    // When the top row is fully visible, older messages load; if nothing has
                    // loaded yet, the latest page is fetched instead.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (messages.isEmpty()) {
                            loadLatestMessages()
                        } else {
                            // The list is created fresh for each request, so on the first response
                            // it is empty and the else branch records the anchor and the page. A
                            // later call of the same callback would first drop that page's entries
                            // whose status is Success.
                            val tempList = arrayListOf<MessageEntity>()
                            // Requests the page before the oldest loaded message, in descending
                            // order.
                            Message.getMessages(
                                roomId,
                                messages.values.toList().first(),
                                ProtocolEnum.Sort.DESC
                            ) { res ->
                                if (Looper.getMainLooper() == Looper.myLooper()) {
                                    if (tempList.isNotEmpty()) {
                                        tempList.forEach {
                                            if (it.sendStatus == MsgSendStatus.Success) {
                                                messages.remove(it.uuid)
                                            }
                                        }
                                        tempList.clear()
                                    } else {
                                        // The anchor has to be captured before updateView, because
                                        // updateView records the anchor's new index while it
                                        // rebuilds the rows.
                                        layoutManager.getFirstVisibleMessage()
                                        tempList.addAll(res)
                                    }
                                    res.forEach {
                                        messages[it.uuid] = it
                                    }

                                    hasMoreOlder = res.isNotEmpty()
                                    updateView()
                                    // Puts the anchor row back at its old pixel top so the content
                                    // does not jump. Example: anchor at index 3 with top 40 moves
                                    // to index 45 after older rows are inserted, and is then
                                    // scrolled to 45 with offset 40.
                                    if (lastTimeFirstMessageNewIndex != -1 && lastTimeFirstMessageTop != -1) {
                                        layoutManager.scrollToPositionWithOffset(
                                            lastTimeFirstMessageNewIndex,
                                            lastTimeFirstMessageTop
                                        )
                                        // Cleared so that later rebuilds do not record or restore
                                        // a stale anchor.
                                        lastTimeFirstMessage = null
                                        lastTimeFirstMessageNewIndex = -1
                                        lastTimeFirstMessageTop = -1
                                    }
                                } else {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        if (tempList.isNotEmpty()) {
                                            tempList.forEach {
                                                if (it.sendStatus == MsgSendStatus.Success) {
                                                    messages.remove(it.uuid)
                                                }
                                            }
                                            tempList.clear()
                                        } else {
                                            layoutManager.getFirstVisibleMessage()
                                            tempList.addAll(res)
                                        }
                                        res.forEach {
                                            messages[it.uuid] = it
                                        }

                                        hasMoreOlder = res.isNotEmpty()
                                        updateView()
                                        if (lastTimeFirstMessageNewIndex != -1 && lastTimeFirstMessageTop != -1) {
                                            layoutManager.scrollToPositionWithOffset(
                                                lastTimeFirstMessageNewIndex,
                                                lastTimeFirstMessageTop
                                            )
                                            lastTimeFirstMessage = null
                                            lastTimeFirstMessageNewIndex = -1
                                            lastTimeFirstMessageTop = -1
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        // On status 1, an empty map reloads the latest page; otherwise every message after the
        // newest loaded one is fetched page by page and merged.
        connListener = {
            if (it == 1) {
                if (messages.isEmpty()) {
                    loadLatestMessages()
                } else {
                    loadLostMessages(messages.values.last()) { res ->
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            // Measured before the merge for the same reason as in
                            // handleNewMessage.
                            val isLocatedEnd = isLocatedEnd()
                            res.forEach { messages[it.uuid] = it }
                            updateView()
                            if (isLocatedEnd) {
                                scrollToEnd()
                            }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                val isLocatedEnd = isLocatedEnd()
                                res.forEach { messages[it.uuid] = it }
                                updateView()
                                if (isLocatedEnd) {
                                    scrollToEnd()
                                }
                            }
                        }
                    }
                }
            }
        }
        // connListener is non-null here because it was assigned just above.
        MarsCallback.addAuthStatusListener(connListener!!)
    }

    private var connListener: ((Int) -> Unit)? = null
    /**
     * Unregisters only when createView has set connListener, and marks the room as read again on
     * leaving.
     */
    fun onDestroy() {
        connListener?.run {
            MarsCallback.removeAuthStatusListener(this)
            Message.unregisterNewMessageListener(roomId)
            Conversation.markConversationAsRead(roomId)
            GroupUser.unregisterGroupUserListener(roomId, groupUserCallback)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        mAdapter = MessageAdapter(context)
        adapter = mAdapter
        // Other methods cast layoutManager to LinearLayoutManager, so this assignment must keep
        // that type.
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * Uses only the first non-empty list of views delivered. The rows are appended straight to
     * items so they show before any messages load; updateView later places them by their stamped
     * time.
     */
    private fun createTopViewsData(topViewsProvider: (((List<View>?) -> Unit) -> Unit)?) {
        topViewsProvider?.invoke { res ->
            if (Looper.getMainLooper() == Looper.myLooper()) {
                if (topViewsData.isEmpty() && !res.isNullOrEmpty()) {
                    // Consecutive times keep the views in order. Example: serverTime 5000 and
                    // three views give 5000, 5001 and 5002.
                    var time = Config.serverTime
                    res.forEach {
                        topViewsData.add(
                            MessageCustomItemView.Data(
                                time++,
                                it
                            )
                        )
                    }
                    items.addAll(topViewsData)
                    mAdapter.setData(items)
                    scrollToEnd()
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    if (topViewsData.isEmpty() && !res.isNullOrEmpty()) {
                        var time = Config.serverTime
                        res.forEach {
                            topViewsData.add(
                                MessageCustomItemView.Data(
                                    time++,
                                    it
                                )
                            )
                        }
                        items.addAll(topViewsData)
                        mAdapter.setData(items)
                        scrollToEnd()
                    }
                }
            }
        }
    }

    private fun updateView() {
        // Sorts by createdTime, with msgId breaking ties and each difference reduced to -1, 0 or
        // 1. Example: two messages at time 100 with msgId 7 and 9 compare as -1, so 7 comes first.
        val list = messages.values.sortedWith(Comparator { o1, o2 ->
            if (o1.createdTime == o2.createdTime) {
                val diff = o1.msgId - o2.msgId
                if (diff <= 0) {
                    if (diff < 0) -1 else 0
                } else {
                    1
                }
            } else {
                val diff = o1.createdTime - o2.createdTime
                if (diff <= 0) {
                    if (diff < 0) -1 else 0
                } else {
                    1
                }
            }
        })
        // Refilling the map in sorted order makes its iteration order match the sort. A format-7
        // entry without parsed content is replaced by a text copy that carries an error prefix and
        // the content parsed from its body.
        messages.clear()
        list.forEach {
            if (it.mFormat == 7 && it.parsedContent == null) {
                messages[it.uuid] =
                    Message.messageCopyToTextMessage(
                        it,
                        "业务消息数据格式错误!!\n" + ProtocolMessage.MsgBusiness.parseFrom(it.body).content
                    )
            } else {
                messages[it.uuid] = it
            }
        }
        items.clear()
        var lastShowDividerTime = 0L
        var hasTopViewData = false
        messages.forEach { (_, message) ->
            if (!hasTopViewData && topViewsData.isNotEmpty() && topViewsData[0].time <= message.createdTime) {
                hasTopViewData = true
                items.addAll(topViewsData)
            }
            // A divider is shown only for a message created after the last divider time plus
            // 300000. Example: a divider at 1000000 sets the threshold to 1300000, so a message at
            // 1200000 gets none and one at 1300001 gets a new divider.
            if (message.createdTime > lastShowDividerTime) {
                lastShowDividerTime = message.createdTime
                items.add(
                    MessageTimeDividerItemView.Data(
                        getTimeDivider(lastShowDividerTime)
                    )
                )
                lastShowDividerTime += 300000
            }

            // Messages from the current user use the right-side row types and the fixed label in
            // place of a looked-up name.
            val isStaff = message.senderId == IMSDK.username
            val sendFromName = if (isStaff) {
                "你"
            } else {
                IMUI.getGroupUserName(message.gId, message.senderId) ?: message.senderName
            }
            // Order of precedence: recall flag, then m_Type 266 or 270, then format-8 notices. Any
            // non-null result is shown as a system line instead of a bubble.
            val showSysInfo = when {
                message.recallFlag == 1 -> {
                    "$sendFromName 撤回了一条消息"
                }
                message.m_Type == 266 -> {
                    "$sendFromName 加入门店"
                }
                message.m_Type == 270 -> {
                    "$sendFromName 退出门店"
                }
                message.mFormat == 8 -> {
                    (message.parsedContent as ProtocolMessage.ImSysNotice?)?.let {
                        it.content ?: it.message
                    }
                }
                else -> null
            }
            if (showSysInfo != null) {
                items.add(MessageSysInfoItemView.Data(showSysInfo, null, null, null))
            } else {
                when (message.mFormat) {
                    2 -> if (isStaff) {
                        items.add(MessageImageRightItemView.Data(message))
                    } else {
                        items.add(MessageImageLeftItemView.Data(message))
                    }
                    4 -> if (isStaff) {
                        items.add(MessageAudioRightItemView.Data(message))
                    } else {
                        items.add(MessageAudioLeftItemView.Data(message))
                    }
                    7 -> {
                        // Uses the plugin's row when parseData returns one; otherwise a text copy
                        // of the message carrying the plugin's description is shown on the
                        // sender's side.
                        items.add(MCIMBusinessPluginManager.parseData(message) ?: run {
                            val textMessage = Message.messageCopyToTextMessage(
                                message,
                                MCIMBusinessPluginManager.getMessageDesc(message)
                            )
                            if (message.senderId == IMSDK.username) {
                                MessageTextRightItemView.Data(textMessage)
                            } else {
                                MessageTextLeftItemView.Data(textMessage)
                            }
                        })
                    }
                    else -> if (isStaff) {
                        items.add(MessageTextRightItemView.Data(message))
                    } else {
                        items.add(MessageTextLeftItemView.Data(message))
                    }
                }
            }
            // items.size - 1 is the row just added for this message, and that index is what the
            // scroll listener restores.
            if (message.uuid == lastTimeFirstMessage?.uuid) {
                lastTimeFirstMessageNewIndex = items.size - 1
            }
        }

        if (!hasTopViewData && topViewsData.isNotEmpty()) {
            items.addAll(topViewsData)
        }
        mAdapter.setData(items)
    }

    /**
     * Fetches the newest page, with a null anchor and descending order, and resets hasMoreOlder.
     * Loaded entries whose status is Success are removed first, so entries with any other status
     * stay, and then the page is merged. The view scrolls to the end if it was empty or already
     * there.
     */
    private fun loadLatestMessages() {
        Message.getMessages(roomId, null, ProtocolEnum.Sort.DESC) { messageList ->
            if (Looper.getMainLooper() == Looper.myLooper()) {
                hasMoreOlder = true
                val isLocatedEnd =
                    messages.isEmpty() || isLocatedEnd()
                // Iterates over a copy so that entries can be removed from messages without
                // changing the map it is walking.
                arrayListOf<MessageEntity>().run {
                    addAll(messages.values)
                    forEach {
                        if (it.sendStatus == MsgSendStatus.Success) {
                            messages.remove(it.uuid)
                        }
                    }
                }

                messageList.forEach {
                    messages[it.uuid] = it
                }

                updateView()
                if (isLocatedEnd) {
                    scrollToEnd()
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    hasMoreOlder = true
                    val isLocatedEnd =
                        messages.isEmpty() || isLocatedEnd()
                    arrayListOf<MessageEntity>().run {
                        addAll(messages.values)
                        forEach {
                            if (it.sendStatus == MsgSendStatus.Success) {
                                messages.remove(it.uuid)
                            }
                        }
                    }

                    messageList.forEach {
                        messages[it.uuid] = it
                    }

                    updateView()
                    if (isLocatedEnd) {
                        scrollToEnd()
                    }
                }
            }
        }
    }

    /**
     * True when the adapter has no rows or the last visible position is the last row.
     */
    private fun isLocatedEnd() =
        mAdapter.itemCount == 0 || mAdapter.itemCount > 0 && (layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == mAdapter.itemCount - 1
    internal fun scrollToEnd() = scrollToPosition(mAdapter.itemCount - 1)
}
