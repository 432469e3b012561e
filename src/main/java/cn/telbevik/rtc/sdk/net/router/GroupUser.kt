/*
 * Keeps a per-group cache of group members in memory, in the local database and in sync with the
 * server over the long link, and tells per-group listeners when it changes. Registering a listener
 * for an uncached group loads it: database rows first, then every server page, which are stored
 * and read back, so the listener usually fires twice. A successful auth status reloads every group
 * that has a listener entry, and push notices patch cached members. Reads use memory first and
 * fall back to the database.
 */
package cn.telbevik.rtc.sdk.net.router

import android.os.Looper
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.database.entities.GroupUserEntity
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.PushCmd
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object GroupUser : LongLinkBaseRouter() {
    /**
     * Group id to (username to member); a group has an entry only once a load has finished for it.
     */
    private val groupUsersMap = ConcurrentHashMap<String, MutableMap<String, GroupUserEntity>>()
    /**
     * Group id to its listeners; these sets are only read or changed while holding the lock on
     * this map.
     */
    private val groupUserListeners = ConcurrentHashMap<String, HashSet<() -> Unit>>()

    /**
     * Database primary key for a member, e.g. group "g1" and user "bob" give "g1_bob".
     */
    private fun genGroupUserId(gId: String, username: String): String {
        return "${gId}_$username"
    }


    /**
     * Requests one page of members; on a server error the callback gets null, as errorData goes
     * through parseData.
     */
    private fun fetchGroupUsers(
        gId: String,
        offset: Int,
        limit: Int = 30,
        lastUpdateTime: Long = 0,
        callback: (ProtocolOperate.ListGroupMembersResponse?) -> Unit
    ) {
        sendTask(object :
            ProtoTaskWrapper<ProtocolOperate.ListGroupMembersRequest, ProtocolOperate.ListGroupMembersRequest.Builder, ProtocolOperate.ListGroupMembersResponse, ProtocolOperate.ListGroupMembersResponse.Builder>(
            ProtocolOperate.ListGroupMembersRequest.newBuilder(),
            ProtocolOperate.ListGroupMembersResponse.newBuilder()
        ) {

            override fun getCmd(): String {
                return "listGroupMember"
            }

            override fun fillData(req: ProtocolOperate.ListGroupMembersRequest.Builder) {
                req.gId = gId
                req.offset = offset
                req.limit = limit
                req.updateTime = lastUpdateTime
            }

            override fun errorData(result: ProtocolResult.Result) {
                parseData(null)
            }

            override fun parseData(data: ProtocolOperate.ListGroupMembersResponse?) {
                callback.invoke(data)
            }
        })
    }

    /**
     * Calls back with the database rows at once, then again with them after every server page is
     * stored, or after a page fails.
     */
    private fun loadGroupUsers(gId: String, callback: (List<GroupUserEntity>) -> Unit) {
        // Off the main thread the database is read directly.
        var execute = Looper.getMainLooper() != Looper.myLooper()
        if (execute) {
            callback.invoke(groupUserDao().getGroupUsers(gId))
            loadGroupUsersInner(gId, 1) {
                callback.invoke(groupUserDao().getGroupUsers(gId))
            }
        } else {
            // On the main thread the work is moved into a coroutine
            GlobalScope.launch {
                callback.invoke(groupUserDao().getGroupUsers(gId))
                loadGroupUsersInner(gId, 1) {
                    callback.invoke(groupUserDao().getGroupUsers(gId))
                }
            }
        }
    }


    /**
     * Offset is a page number starting at 1; each page is stored before the next is asked for.
     */
    private fun loadGroupUsersInner(gId: String, offset: Int, done: () -> Unit) {
        fetchGroupUsers(gId, offset) { res ->
            if (res == null) {
                done.invoke()
            } else {
                val list = mutableListOf<GroupUserEntity>()
                res.usersList.forEach {
                    val groupUserEntity = convertEntity(it, GroupUserEntity::class.java)
                    // The server data lacks the key and group id, so they are filled in here.
                    list.add(groupUserEntity.copy(id = genGroupUserId(gId, it.username), gId = gId))
                }
                groupUserDao().insert(list)
                // With totalPage 3, offsets 1, 2 and 3 are fetched and done runs after page 3.
                if (res.pagination.totalPage > offset) {
                    loadGroupUsersInner(gId, offset + 1, done)
                } else {
                    done.invoke()
                }
            }
        }
    }

    /**
     * Listeners run while the lock is held, so register and unregister on another thread wait
     * until they return.
     */
    private fun notifyGroupUser(gId: String) {
        synchronized(groupUserListeners) {
            groupUserListeners[gId]?.forEach {
                it.invoke()
            }
        }
    }

    /**
     * Writes one member to memory and the database, then notifies its group.
     */
    private fun updateGroupUser(map: MutableMap<String, GroupUserEntity>, g: GroupUserEntity) {
        map[g.username] = g
        groupUserDao().insert(g)
        notifyGroupUser(g.gId)
    }

    /**
     * Keeps the existing map object rather than swapping it, so a map already captured by
     * tryLoadNewUser still sees the new list.
     */
    private fun updateGroupUsers(gId: String, list: List<GroupUserEntity>) {
        val map = groupUsersMap[gId] ?: mutableMapOf()
        groupUsersMap[gId] = map
        map.clear()
        list.forEach {
            map[it.username] = it
        }
    }


    init {
        // Only status 1 triggers a reload; groups whose listeners were all removed still have a
        // key and are reloaded too.
        MarsCallback.addAuthStatusListener { it ->
            if (it == 1) {
                groupUserListeners.keys.forEach { gId ->
                    loadGroupUsers(gId) { list ->
                        updateGroupUsers(gId, list)
                        notifyGroupUser(gId)
                    }
                }
            }
        }
        // A renamed member is patched only if both the group and the member are cached; the parsed
        // notice is returned to the push dispatcher.
        MarsCallback.addPushCallback(PushCmd.groupUserNameChange) {
            return@addPushCallback ProtocolOperate.GroupChangeNotice.parseFrom(it).apply {
                groupUsersMap[groupId]?.let { groupMap ->
                    groupMap[memberId]?.let { entity ->
                        updateGroupUser(groupMap, entity.copy(nickName = memberName))
                    }
                }
            }
        }
        // The mute flag is applied to the signed-in user's own entry in the notified group.
        MarsCallback.addPushCallback(PushCmd.userMute) {
            return@addPushCallback ProtocolOperate.UserMuteNotify.parseFrom(it).apply {
                groupUsersMap[groupId]?.let { groupMap ->
                    groupMap[IMSDK.username]?.let { entity ->
                        updateGroupUser(groupMap, entity.copy(mute = mute))
                    }
                }
            }
        }
    }


    /**
     * Memory only; null if the group was never loaded or the member is not in it.
     */
    fun getGroupUser(gId: String, username: String): GroupUserEntity? {
        return groupUsersMap[gId]?.get(username)
    }

    /**
     * Looks in memory, then the database; the callback runs on a coroutine when called from the
     * main thread, otherwise on the calling thread.
     */
    fun getGroupUserAsync(
        gId: String,
        username: String,
        call: (GroupUserEntity?) -> Unit
    ) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                val groupUser = groupUsersMap[gId]?.get(username)
                if (groupUser == null) {
                    groupUserDao().getGroupUser(genGroupUserId(gId, username))
                        ?.also {
                            // A database hit is also put in the memory cache of an already loaded
                            // group; a miss still calls back, with null.
                            groupUsersMap[gId]?.put(username, it)
                        }.also {
                            call.invoke(it)
                        }
                } else {
                    call.invoke(groupUser)
                }
            }
        } else {
            val groupUser = groupUsersMap[gId]?.get(username)
            if (groupUser == null) {
                groupUserDao().getGroupUser(genGroupUserId(gId, username))
                    ?.also {
                        groupUsersMap[gId]?.put(username, it)
                    }.also {
                        call.invoke(it)
                    }
            } else {
                call.invoke(groupUser)
            }

        }
    }

    /**
     * Asks for a message's read receipts in a group.
     */
    fun getMessageReadUsers(
        msgId: Long,
        gId: String,
        callback: (List<ProtocolOperate.ReceiptUser>?, List<ProtocolOperate.ReceiptUser>?) -> Unit
    ) {
        sendTask(object :
            ProtoTaskWrapper<ProtocolOperate.GetMessageReceiptInfoRequest, ProtocolOperate.GetMessageReceiptInfoRequest.Builder, ProtocolOperate.GetMessageReceiptInfoResponse, ProtocolOperate.GetMessageReceiptInfoResponse.Builder>(
            ProtocolOperate.GetMessageReceiptInfoRequest.newBuilder(),
            ProtocolOperate.GetMessageReceiptInfoResponse.newBuilder()
        ) {

            override fun getCmd(): String {
                return "getMessageReceiptInfo"
            }

            override fun fillData(req: ProtocolOperate.GetMessageReceiptInfoRequest.Builder) {
                req.conId = gId
                req.msgId = msgId
            }

            override fun errorData(result: ProtocolResult.Result) {
                parseData(null)
            }

            override fun parseData(data: ProtocolOperate.GetMessageReceiptInfoResponse?) {
                // Unread users come first, read users second; both are null on error.
                callback.invoke(data?.unReadUsersList, data?.readUsersList)
            }
        })
    }


    /**
     * Adding the same lambda twice keeps one entry, as the set ignores duplicates.
     */
    fun registerGroupUserListener(gId: String, callback: () -> Unit) {
        groupUserListeners.getOrPut(gId) {
            hashSetOf()
        }.let {
            synchronized(groupUserListeners) {
                it.add(callback)
            }
        }
        // A cached group is reported at once; otherwise a load fills the cache and notifies every
        // listener of the group.
        if (groupUsersMap[gId] != null) {
            callback.invoke()
        } else {
            loadGroupUsers(gId) { list ->
                updateGroupUsers(gId, list)
                notifyGroupUser(gId)
            }
        }
    }

    /**
     * The group's key stays in the listener map even when its set becomes empty.
     */
    fun unregisterGroupUserListener(gId: String, callback: () -> Unit) {
        synchronized(groupUserListeners) {
            groupUserListeners[gId]?.remove(callback)
        }
    }

    /**
     * Fetches a single member and adds or replaces it in a group that is already cached.
     */
    fun tryLoadNewUser(gId: String, username: String) {
        // Groups not yet loaded are skipped, as their full load will include the member.
        val map = groupUsersMap[gId] ?: return
        sendTask(object :
            ProtoTaskWrapper<ProtocolOperate.GetGroupMemberRequest, ProtocolOperate.GetGroupMemberRequest.Builder, ProtocolOperate.GetGroupMemberResponse, ProtocolOperate.GetGroupMemberResponse.Builder>(
            ProtocolOperate.GetGroupMemberRequest.newBuilder(),
            ProtocolOperate.GetGroupMemberResponse.newBuilder()
        ) {

            override fun getCmd(): String {
                return "getGroupMember"
            }

            override fun fillData(req: ProtocolOperate.GetGroupMemberRequest.Builder) {
                req.gId = gId
                req.username = username
            }

            override fun errorData(result: ProtocolResult.Result) {
                parseData(null)
            }

            // An error or a response without a user leaves cache, database and listeners
            // unchanged.
            override fun parseData(data: ProtocolOperate.GetGroupMemberResponse?) {
                data?.users?.let {
                    updateGroupUser(
                        map,
                        convertEntity(it, GroupUserEntity::class.java).copy(
                            id = genGroupUserId(gId, username),
                            gId = gId
                        )
                    )
                }
            }
        })
    }

}
