/*
 * Looks up users by name in two rounds: it returns the locally stored rows first, then asks the
 * server for fresh info with the "listUserInfo" command. The server's reply is converted to
 * UserEntity objects, saved to the DB and passed to the same callback a second time. When called
 * on the main thread, both rounds run inside a coroutine, so the DB reads happen on a background
 * thread.
 */
package cn.telbevik.rtc.sdk.net.router

import android.os.Looper
import cn.telbevik.rtc.sdk.database.entities.UserEntity
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListUserInfosRequest
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListUserInfosResponse
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object User : LongLinkBaseRouter() {

    /**
     * The callback fires twice per call: once with the DB rows, in the same order as userNames,
     * and once with the server result, which may be empty.
     */
    fun getUsers(userNames: Array<String>, callback: (List<UserEntity>) -> Unit) {
        // Both branches do the same work; only the thread they start from differs.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // 从DB返回(非主线程)
            val list = ArrayList<UserEntity>()
            userNames.forEach {
                list.add(userDao().getUser(it))
            }
            // First callback with the cached data, before any network request is sent.
            callback.invoke(list)
            // 从DB返回后再次从VIM进行更新
            sendTask(
                object : ProtoTaskWrapper<

                        ListUserInfosRequest,
                        ListUserInfosRequest.Builder,
                        ListUserInfosResponse,
                        ListUserInfosResponse.Builder>(
                    ListUserInfosRequest.newBuilder(), ListUserInfosResponse.newBuilder()
                ) {
                    override fun getCmd(): String = "listUserInfo"

                    override fun fillData(req: ListUserInfosRequest.Builder) {
                        // Every requested name is sent as a uid in one batch request.
                        req.addAllUids(userNames.toList())
                    }

                    override fun parseData(response: ListUserInfosResponse?) {
                        val users = ArrayList<UserEntity>()
                        // A null response, as passed on error, leaves users empty.
                        response?.userInfosList?.forEach {
                            users.add(User.convertEntity(it, UserEntity::class.java))
                        }
                        // The DB is only written when the server returned at least one user, so
                        // cached rows stay as they are on error.
                        if (users.isNotEmpty()) {
                            userDao().insert(users)
                        }
                        // Second callback, with the server's users only.
                        callback.invoke(users)
                    }

                    override fun errorData(result: ProtocolResult.Result) {
                        // Errors go through parseData(null), so the caller still gets its second
                        // callback, with an empty list.
                        parseData(null)
                    }
                }
            )
        } else {
            // 主线程: 在后台协程中从DB返回, 再从VIM进行更新
            GlobalScope.launch {
                val list = ArrayList<UserEntity>()
                userNames.forEach {
                    list.add(userDao().getUser(it))
                }
                callback.invoke(list)
                // Same refresh request as in the non-main-thread branch.
                sendTask(
                    object : ProtoTaskWrapper<
                            ListUserInfosRequest,
                            ListUserInfosRequest.Builder,
                            ListUserInfosResponse,
                            ListUserInfosResponse.Builder
                            >(ListUserInfosRequest.newBuilder(), ListUserInfosResponse.newBuilder()) {

                        override fun getCmd(): String = "listUserInfo"

                        override fun fillData(req: ListUserInfosRequest.Builder) {
                            req.addAllUids(userNames.toList())
                        }

                        override fun parseData(response: ListUserInfosResponse?) {
                            val users = ArrayList<UserEntity>()
                            response?.userInfosList?.forEach {
                                users.add(User.convertEntity(it, UserEntity::class.java))
                            }
                            if (users.isNotEmpty()) {
                                userDao().insert(users)
                            }
                            callback.invoke(users)
                        }

                        override fun errorData(result: ProtocolResult.Result) {
                            parseData(null)
                        }
                    }
                )
            }
        }
    }
}
