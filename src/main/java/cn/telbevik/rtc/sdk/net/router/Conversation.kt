/*
 * Keeps an in-memory map of conversations keyed by chat id, mirrors it into the local conversation
 * table, and invokes argument-less listeners after changes. Data enters three ways: a full reload
 * from the table when login starts, a paged server fetch after auth status 1, and pushed
 * single-conversation changes or mark-as-read events. The paged fetch collects every page,
 * replaces the cache, then reconciles the table by deleting, updating and inserting rows. Server
 * protos become entities through transConversationEntity before they reach the map, and listeners
 * read the result through getConversation or getConversations.
 */
package cn.telbevik.rtc.sdk.net.router

import android.annotation.SuppressLint
import android.os.Looper
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.database.entities.ConversationEntity
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.PushCmd
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolUserGroup
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("CheckResult")
object Conversation : LongLinkBaseRouter() {

    /**
     * Keyed by chatId and written from network callbacks and coroutines; getConversations hands
     * out a copy rather than this map.
     */
    private val conversationsMap = ConcurrentHashMap<String, ConversationEntity>()
    /**
     * Copy-on-write iteration works on a snapshot, so a listener may unregister itself while being
     * notified.
     */
    private val conversationListeners = CopyOnWriteArrayList<() -> Unit>()

    init {
        // Rebuilds the cache from the stored rows, dropping whatever was cached before, and
        // notifies listeners.
        IMSDK.registerStartLoginListener {
            // Database work runs directly off the main thread, otherwise in a coroutine
            if (Looper.getMainLooper() != Looper.myLooper()) {
                updateConversationCache(conversationDao().getConversations())
            } else {
                GlobalScope.launch { updateConversationCache(conversationDao().getConversations()) }
            }
        }
        MarsCallback.addAuthStatusListener {
            // Only status 1 starts the paged server reload; other status values are ignored here.
            if (it == 1) {
                loadConversations()
            }
        }
        MarsCallback.addPushCallback(PushCmd.conversationChange) {
            // The push payload is parsed as a single Conversation; the converted entity replaces
            // any cached one and is written with insert.
            ProtocolUserGroup.Conversation.parseFrom(it).also { conversation ->
                updateAndNotifyConversation(transConversationEntity(conversation))
            }
        }
        MarsCallback.addPushCallback(PushCmd.markConversationAsAllRead) {
            // The response carries the conversation id and update time; conversations not already
            // cached are left untouched.
            ProtocolOperate.MarkConversationAsAllReadResponse.parseFrom(it).also {
                updateMarkAsReadConversation(it)
            }
        }
    }

    /**
     * Sends one page request and reports the response, or null on error; the requested update
     * window runs from lastUpdateTime, 0 by default, to Config.serverTime.
     */
    private fun fetchConversations(
        offset: Int,
        limit: Int = 30,
        lastUpdateTime: Long = 0,
        callback: (ProtocolOperate.ListConversationsResponse?) -> Unit
    ) {
        val conversationsRequestBuilder = ProtocolOperate.ListConversationsRequest.newBuilder()
        val conversationsResponseBuilder = ProtocolOperate.ListConversationsResponse.newBuilder()
        sendTask(object : ProtoTaskWrapper<ProtocolOperate.ListConversationsRequest, ProtocolOperate.ListConversationsRequest.Builder, ProtocolOperate.ListConversationsResponse, ProtocolOperate.ListConversationsResponse.Builder>(
            conversationsRequestBuilder, conversationsResponseBuilder
        ) {
            override fun getCmd(): String {
                return "listConversation"
            }

            override fun fillData(req: ProtocolOperate.ListConversationsRequest.Builder) {
                req.offset = offset
                req.limit = limit
                req.startUpdateTime = lastUpdateTime
                req.endUpdateTime = Config.serverTime

                // Each request asks for the same seven conversation type codes.
                req.addConversationTypes(1)
                req.addConversationTypes(2)
                req.addConversationTypes(3)
                req.addConversationTypes(4)
                req.addConversationTypes(7)
                req.addConversationTypes(8)
                req.addConversationTypes(9)
            }

            override fun parseData(response: ProtocolOperate.ListConversationsResponse?) {
                // A null response is passed through, and loadConversationsInner treats it like an
                // error.
                callback.invoke(response)
            }

            override fun errorData(result: ProtocolResult.Result) {
                callback.invoke(null)
            }

        })
    }

    /**
     * Pages accumulate in cacheTemp until the final null, then the cache and the table are
     * reconciled; the main-thread branch only moves the same work into a coroutine.
     */
    internal fun loadConversations() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val cacheTemp = ArrayList<ConversationEntity>()
            loadConversationsInner(1) {
                // A null page marks the end of loading
                if (it == null) {
                    // The snapshot must be taken before the cache is replaced below. Example:
                    // cache holds a and b, the server returns b and c, so b is updated, c inserted
                    // and a, left in the snapshot, deleted.
                    val oldConversationsMap = conversationsMap.toMutableMap()
                    val updateConversations = ArrayList<ConversationEntity>()
                    val newConversations = ArrayList<ConversationEntity>()
                    // Listeners see the new cache before the table rows are changed.
                    updateConversationCache(cacheTemp)
                    // A non-null remove result means the chatId was cached, sending the fetched
                    // entity to update; otherwise it goes to insert. A chatId repeated across
                    // pages finds nothing on its second remove and is inserted again.
                    cacheTemp.forEach { conversationEntity ->
                        oldConversationsMap.remove(conversationEntity.chatId)
                            ?.also { oldConversationEntity ->
                                updateConversations.add(conversationEntity)
                            } ?: newConversations.add(conversationEntity)
                    }
                    if (oldConversationsMap.isNotEmpty()) conversationDao().delete(
                        oldConversationsMap.values.toList()
                    )
                    if (updateConversations.isNotEmpty()) conversationDao().update(
                        updateConversations
                    )
                    if (newConversations.isNotEmpty()) conversationDao().insert(
                        newConversations
                    )
                } else {
                    // Pages are appended in the order they arrive, which is page order because
                    // each page is requested only after the previous one is handled.
                    cacheTemp.addAll(it)
                }
            }
        } else {
            // Same reconciliation as the branch above, run in a coroutine.
            GlobalScope.launch {
                val cacheTemp = ArrayList<ConversationEntity>()
                loadConversationsInner(1) {
                    if (it == null) {
                        val oldConversationsMap = conversationsMap.toMutableMap()
                        val updateConversations = ArrayList<ConversationEntity>()
                        val newConversations = ArrayList<ConversationEntity>()
                        updateConversationCache(cacheTemp)
                        cacheTemp.forEach { conversationEntity ->
                            oldConversationsMap.remove(conversationEntity.chatId)
                                ?.also { oldConversationEntity ->
                                    updateConversations.add(conversationEntity)
                                } ?: newConversations.add(conversationEntity)
                        }
                        if (oldConversationsMap.isNotEmpty()) conversationDao().delete(
                            oldConversationsMap.values.toList()
                        )
                        if (updateConversations.isNotEmpty()) conversationDao().update(
                            updateConversations
                        )
                        if (newConversations.isNotEmpty()) conversationDao().insert(newConversations)
                    } else {
                        cacheTemp.addAll(it)
                    }
                }
            }
        }
    }

    private fun notifyConversationListeners() {
        // Listeners run on the thread that changed the cache.
        conversationListeners.forEach { it.invoke() }
    }

    /**
     * The private lastMessage_ field is set to null with reflection so convertEntity sees no
     * nested message; the message is then kept on the entity as serialized bytes.
     */
    internal fun transConversationEntity(conversation: ProtocolUserGroup.Conversation): ConversationEntity {
        val lastMessage = conversation.lastMessage
        // The raw last message is hidden during conversion, restored afterwards and stored as bytes
        val lastMessageField =
            ProtocolUserGroup.Conversation::class.java.getDeclaredField("lastMessage_").apply {
                isAccessible = true
            }
        lastMessageField.set(conversation, null)
        return convertEntity(
            conversation, ConversationEntity::class.java
        ).also {
            // Restoring the field before returning leaves the caller's proto holding its last
            // message again.
            lastMessageField.set(conversation, lastMessage)
        }.copy(lastMessage = lastMessage.toByteArray())
    }

    internal fun updateAndNotifyConversation(entity: ConversationEntity) {
        // Content is parsed before the entity becomes visible in the map.
        entity.lastMessageEntity?.loadParsedContent()
        conversationsMap[entity.chatId] = entity
        // Insert is used whether or not the chat was already cached.
        conversationDao().insert(entity)
        notifyConversationListeners()
    }

    internal fun updateConversationCache(list: List<ConversationEntity>) {
        // Replaces the whole cache, so entries missing from list are dropped; an empty list
        // empties the cache and still notifies listeners.
        conversationsMap.clear()
        list.forEach {
            conversationsMap[it.chatId] = it
            it.lastMessageEntity?.loadParsedContent()
        }
        notifyConversationListeners()
    }

    internal fun updateMarkAsReadConversation(response: ProtocolOperate.MarkConversationAsAllReadResponse) {
        val id = response.conId
        // Only a cached conversation is changed: unread becomes 0 and updateTime comes from the
        // response.
        val cacheConversation = getConversation(id)
        cacheConversation?.also {
            updateAndNotifyConversation(
                it.copy(unread = 0, updateTime = response.updateTime)
            )
        }
    }

    internal fun conversationNameChange(gId: String, name: String) {
        // An uncached gId is ignored; otherwise the renamed copy is stored, written and announced.
        conversationsMap[gId]?.also {
            updateAndNotifyConversation(it.copy(name = name))
        }
    }

    internal fun exitConversation(gId: String) {
        // The row is deleted and listeners notified only if the id was cached; an unknown id does
        // nothing.
        conversationsMap.remove(gId)?.also {
            conversationDao().delete(it)
            notifyConversationListeners()
        }
    }

    /**
     * Returns null for a chat id that is not cached.
     */
    fun getConversation(chatId: String) = conversationsMap[chatId]

    @SuppressLint("CheckResult")
    fun markConversationAsRead(gId: String) {
        val conversation = getConversation(gId)
        // The request is skipped only for a cached conversation with no unread messages; an
        // uncached id still sends it, but updateMarkAsReadConversation then ignores the response.
        if (conversation != null && conversation.unread == 0) return
        val markConversationAsAllReadRequestBuilder =
            ProtocolOperate.MarkConversationAsAllReadRequest.newBuilder()
        val markConversationAsAllReadResponseBuilder =
            ProtocolOperate.MarkConversationAsAllReadResponse.newBuilder()
        sendTask(object : ProtoTaskWrapper<ProtocolOperate.MarkConversationAsAllReadRequest, ProtocolOperate.MarkConversationAsAllReadRequest.Builder, ProtocolOperate.MarkConversationAsAllReadResponse, ProtocolOperate.MarkConversationAsAllReadResponse.Builder>(
            markConversationAsAllReadRequestBuilder, markConversationAsAllReadResponseBuilder
        ) {
            override fun getCmd(): String {
                return "markConversationAsAllRead"
            }

            override fun fillData(req: ProtocolOperate.MarkConversationAsAllReadRequest.Builder) {
                req.conId = gId
            }

            override fun parseData(response: ProtocolOperate.MarkConversationAsAllReadResponse?) {
                // The response is assumed non-null on success.
                updateMarkAsReadConversation(response!!)
            }

            // On error the cached unread count stays as it was.
            override fun errorData(result: ProtocolResult.Result) {
            }
        })
    }

    fun registerConversationStatus(call: () -> Unit) {
        conversationListeners.add(call)
    }

    fun unregisterConversationStatus(call: () -> Unit) {
        // Removal matches the same function instance that was registered, so callers must keep the
        // lambda they passed in.
        conversationListeners.remove(call)
    }

    /**
     * Fetches page number offset, hands its entities to callback, then recurses until the last
     * page and ends with callback(null). Example: totalPage 3 gives pages 1, 2 and 3, and since 3
     * > 3 is false the null follows page 3.
     */
    internal fun loadConversationsInner(
        offset: Int,
        callback: (List<ConversationEntity>?) -> Unit
    ) {
        fetchConversations(offset) {
            if (it == null) {
                // A failed page ends the load without the final null, so the cache and the table
                // keep the conversations that were not fetched.
            } else {
                val conversationEntities = ArrayList<ConversationEntity>()
                it.updateConversationsList.forEach { conversation ->
                    conversationEntities.add(transConversationEntity(conversation))
                }
                // Each page is delivered before the next is requested, so the final null arrives
                // after all pages.
                callback.invoke(conversationEntities)
                it.pagination.also { pagination ->
                    if (pagination.totalPage > offset) {
                        loadConversationsInner(offset + 1, callback)
                    } else {
                        callback.invoke(null)
                    }
                }
            }
        }
    }

    /**
     * Returns a copy, so later cache changes do not show up in the returned map.
     */
    fun getConversations(): Map<String, ConversationEntity> = conversationsMap.toMap()
}
