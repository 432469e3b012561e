/*
 * Keeps an in-memory map of the user's groups, mirrored to a local table and kept in step with the
 * server. At login start the map is filled from the table. When the auth status becomes 1,
 * loadGroups pages through "listGroup", then replaces the cache and deletes, updates and inserts
 * table rows to match. Push notices for name change, member add and member exit patch single
 * groups through updateAndNotifyGroup, loadGroup or exitGroup. Each cache change made here calls
 * the registered no-argument listeners, which can then read getGroup or getGroups.
 */
package cn.telbevik.rtc.sdk.net.router

import android.os.Looper
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.database.entities.GroupEntity
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.PushCmd
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.GetGroupInfoRequest
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.GetGroupInfoResponse
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.GroupChangeNotice
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListGroupRequest
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListGroupResponse
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Group : LongLinkBaseRouter() {


    /**
     * Keyed by gId. It is read and written from push callbacks, GlobalScope coroutines and task
     * callbacks, so it is a ConcurrentHashMap.
     */
    internal val groupsMap = ConcurrentHashMap<String, GroupEntity>()

    /**
     * Copy-on-write lets listeners be added or removed while notifyGroupListeners iterates.
     * Removal only matches the same lambda instance that was registered.
     */
    private val groupListeners: CopyOnWriteArrayList<() -> Unit> = CopyOnWriteArrayList()

    init {
        IMSDK.registerStartLoginListener {
            // Off the main thread the table is read in place; on the main thread the read is moved
            // into a GlobalScope coroutine.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                updateGroupCache(groupDao().getGroups())
            } else {
                GlobalScope.launch {
                    updateGroupCache(groupDao().getGroups())
                }
            }
        }
        MarsCallback.addAuthStatusListener {
            when (it) {
                // Only status 1 starts a full reload; every other value is ignored.
                1 -> {
                    loadGroups()
                }
            }
        }
        MarsCallback.addPushCallback(PushCmd.groupNameChange) {
            GroupChangeNotice.parseFrom(it).apply {
                // Only a group already in the cache is renamed, but the conversation name is
                // updated either way.
                groupsMap[groupId]?.run {
                    updateAndNotifyGroup(copy(gname = groupName))
                }
                Conversation.conversationNameChange(groupId, groupName)
            }
        }
        MarsCallback.addPushCallback(PushCmd.memberAdd) {
            GroupChangeNotice.parseFrom(it).apply {
                GroupUser.tryLoadNewUser(groupId, memberId)
                // Every added member is passed to GroupUser. The group itself is fetched only when
                // the added member is the current user, so a newly joined group enters the cache.
                if (memberId == IMSDK.username) {
                    loadGroup(groupId)
                }
            }
        }
        MarsCallback.addPushCallback(PushCmd.memberExited) {
            GroupChangeNotice.parseFrom(it).apply {
                // Exits by other members change nothing here.
                if (memberId != IMSDK.username) return@apply
                exitGroup(groupId)
            }
        }
    }

    /**
     * 获取自己加入的群
     */
    private fun fetchGroups(
        offset: Int,
        limit: Int = 30,
        lastUpdateTime: Long = 0L,
        callback: ((ListGroupResponse?) -> Unit)
    ) {
        val request = ListGroupRequest.newBuilder()
        val response = ListGroupResponse.newBuilder()

        // On success the callback gets the parsed response; on an error result it gets null.
        sendTask(object : ProtoTaskWrapper<
                ListGroupRequest,
                ListGroupRequest.Builder,
                ListGroupResponse,
                ListGroupResponse.Builder
                >(request, response) {
            override fun fillData(req: ListGroupRequest.Builder) {
                req.offset = offset
                req.limit = limit
                req.updateTime = lastUpdateTime
            }

            override fun parseData(response: ProtocolOperate.ListGroupResponse?) {
                callback(response)
            }

            override fun errorData(errorResult: ProtocolResult.Result) {
                callback(null)
            }

            override fun getCmd(): String {
                return "listGroup"
            }
        })
    }

    internal fun loadGroups() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Collects every page; the callback's final null call marks the end of paging and
            // triggers the sync below.
            val updateGroups = mutableListOf<GroupEntity>()
            loadGroupsInner(1) { loadGroupResult ->
                when (loadGroupResult) {
                    null -> {
                        // Works on a copy of the old cache. Each fetched gId is removed from it,
                        // so what remains is groups the server no longer returned. Example: cache
                        // {A, B}, server returns B and C, so B is updated, C inserted and A
                        // deleted.
                        val deleteGroupMap = groupsMap.toMutableMap()
                        val updateList = mutableListOf<GroupEntity>()
                        val insertList = mutableListOf<GroupEntity>()
                        // The cache is replaced and listeners are notified before any table write.
                        updateGroupCache(updateGroups)
                        updateGroups.forEach { newGroup ->
                            if (deleteGroupMap.remove(newGroup.gId) == null) {
                                insertList.add(newGroup)
                            } else {
                                updateList.add(newGroup)
                            }
                        }
                        if (deleteGroupMap.isNotEmpty()) {
                            groupDao().delete(deleteGroupMap.values.toList())
                        }
                        if (updateList.isNotEmpty()) {
                            groupDao().update(updateList)
                        }
                        if (insertList.isNotEmpty()) {
                            groupDao().insert(insertList)
                        }
                    }
                    else -> {
                        updateGroups.addAll(loadGroupResult)
                    }
                }
            }
        } else {
            // Same sync as above, run in a GlobalScope coroutine when called on the main thread.
            GlobalScope.launch {
                val updateGroups = mutableListOf<GroupEntity>()
                loadGroupsInner(1) { loadGroupResult ->
                    when (loadGroupResult) {
                        null -> {
                            val deleteGroupMap = groupsMap.toMutableMap()
                            val updateList = mutableListOf<GroupEntity>()
                            val insertList = mutableListOf<GroupEntity>()
                            updateGroupCache(updateGroups)
                            updateGroups.forEach { newGroup ->
                                if (deleteGroupMap.remove(newGroup.gId) == null) {
                                    insertList.add(newGroup)
                                } else {
                                    updateList.add(newGroup)
                                }
                            }
                            if (deleteGroupMap.isNotEmpty()) {
                                groupDao().delete(deleteGroupMap.values.toList())
                            }
                            if (updateList.isNotEmpty()) {
                                groupDao().update(updateList)
                            }
                            if (insertList.isNotEmpty()) {
                                groupDao().insert(insertList)
                            }
                        }
                        else -> {
                            updateGroups.addAll(loadGroupResult)
                        }
                    }
                }
            }
        }

    }

    private fun notifyGroupListeners() {
        groupListeners.forEach {
            it()
        }
    }

    /**
     * Writes the cache first, then the table, then notifies listeners.
     */
    internal fun updateAndNotifyGroup(groupEntity: GroupEntity) {
        groupsMap[groupEntity.gId] = groupEntity
        groupDao().insert(groupEntity)
        notifyGroupListeners()
    }

    internal fun updateGroupCache(groups: List<GroupEntity>) {
        // Replaces the whole cache, so any group missing from the list is dropped from memory.
        groupsMap.clear()
        groups.forEach {
            groupsMap[it.gId] = it
        }
        notifyGroupListeners()
    }

    /**
     * 退群
     */
    internal fun exitGroup(gId: String) {
        // An unknown gId removes nothing: no table delete, no notification and no conversation
        // exit.
        val group = groupsMap.remove(gId)
        if (group != null) {
            groupDao().delete(group)
            notifyGroupListeners()
            Conversation.exitConversation(gId)
        }
    }

    /**
     * Reads only the cache and returns null for an unknown gId; it never fetches.
     */
    fun getGroup(gId: String) = groupsMap[gId]

    /**
     * 加载单个群信息
     */
    fun loadGroup(gId: String, call: (() -> Unit)? = null) {
        // Asks for one gId and uses only the first entry of the reply; an empty list leaves the
        // cache unchanged.
        val req = ProtocolOperate.GetGroupInfoRequest.newBuilder()
        val res = ProtocolOperate.GetGroupInfoResponse.newBuilder()
        sendTask(object: ProtoTaskWrapper<
                GetGroupInfoRequest,
                GetGroupInfoRequest.Builder,
                GetGroupInfoResponse,
                GetGroupInfoResponse.Builder
                >(req, res) {

            override fun fillData(req: GetGroupInfoRequest.Builder) {
                req.addGId(gId)
            }

            override fun parseData(response: ProtocolOperate.GetGroupInfoResponse?) {
                response?.run {
                    if (groupInfosList.isNotEmpty()) {
                        val groupInfo = groupInfosList.first()
                        updateAndNotifyGroup(convertEntity(groupInfo, GroupEntity::class.java))
                    }
                }
                call?.invoke()
            }

            override fun errorData(errorResult: ProtocolResult.Result) {
                // Errors go through parseData(null), so call runs exactly once whether the request
                // succeeds or fails.
                parseData(null)
            }

            override fun getCmd(): String {
                return "getGroupInfo"
            }
        })
    }

    /**
     * The listener receives no data and must read the cache itself.
     */
    fun registerGroupsStatus(call: () -> Unit) {
        groupListeners.add(call)
    }

    fun unregisterGroupsStatus(call: () -> Unit) {
        groupListeners.remove(call)
    }


    private fun loadGroupsInner(
        offset: Int,
        callback: (List<GroupEntity>?) -> Unit
    ) {
        // Uses the default limit of 30. The offset grows by one per page, so it counts pages
        // starting at 1 rather than rows.
        fetchGroups(offset, callback = { response ->
            when (response) {
                // A failed page ends the load without the final null, so the cache and the table
                // keep the rows that were not fetched.
                null -> {}
                else -> {
                    val groups = mutableListOf<GroupEntity>()
                    // A null groupsList yields an empty page instead of failing.
                    response.groupsList?.forEach {
                        groups.add(convertEntity(it, GroupEntity::class.java))
                    }
                    callback(groups)
                    // Each page is handed to the callback before the next request is sent; the
                    // last page is followed by callback(null).
                    if (response.next) {
                        loadGroupsInner(offset + 1, callback)
                    } else {
                        callback(null)
                    }
                }
            }
        })
    }

    fun getGroups(): Map<String, GroupEntity> {
        // Returns a snapshot copy, so callers cannot change the cache and later updates do not
        // show in it.
        return groupsMap.toMap()
    }
}
