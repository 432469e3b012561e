package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.IMDatabase
import cn.telbevik.rtc.sdk.database.dao.AudioDao
import cn.telbevik.rtc.sdk.database.dao.ConversationDao
import cn.telbevik.rtc.sdk.database.dao.GroupDao
import cn.telbevik.rtc.sdk.database.dao.GroupUserDao
import cn.telbevik.rtc.sdk.database.dao.ImageDao
import cn.telbevik.rtc.sdk.database.dao.MessageDao
import cn.telbevik.rtc.sdk.database.dao.UserDao
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.wrapper.AbstractTaskWrapper
import cn.telbevik.rtc.sdk.utils.DBUtils
import cn.telbevik.rtc.sdk.utils.xLogE
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Shared base for long-link routers: JSON conversion, a login guard, task dispatch and DAO access.
 */
open class LongLinkBaseRouter {
    val gson = Gson()

    /**
     * Generated protobuf fields end in "_": the field name without it fills the same-named field
     * of the target ("name_" fills "name").
     */
    private val entityGson = GsonBuilder()
        .setFieldNamingStrategy(FieldNamingStrategy { it.name.removeSuffix("_") })
        .create()

    /**
     * Round-trips through JSON so that fields of one type map onto same-named fields of another.
     */
    fun <T> convertEntity(from: Any, to: Class<T>): T = gson.fromJson(entityGson.toJson(from), to)

    @JvmName("convertToEntity")
    fun <T> Any.convertEntity(to: Class<T>): T = convertEntity(this, to)

    /**
     * Runs the call only while a database id is set, which stands for a logged-in user; otherwise
     * it logs an error and skips the call.
     */
    fun execWithLogin(call: () -> Unit) {
        if (DBUtils.INSTANCE.`getDbId$rtc_sdk_release`().isNotEmpty()) {
            call()
        } else {
            xLogE(RuntimeException("exec logic without login"))
        }
    }

    fun sendTask(taskWrapper: AbstractTaskWrapper) {
        MarsCallback.sendTask(taskWrapper)
    }

    /**
     * Returns whatever database is open now, so it can be null before openDatabase or stale after
     * closeDatabase.
     */
    private fun database(): IMDatabase = DBUtils.INSTANCE.`getDatabase$rtc_sdk_release`()

    internal fun audioDao(): AudioDao = database().audioDao()

    fun conversationDao(): ConversationDao = database().conversationDao()

    fun groupDao(): GroupDao = database().groupDao()

    fun groupUserDao(): GroupUserDao = database().groupUserDao()

    internal fun imageDao(): ImageDao = database().imageDao()

    internal fun messageDao(): MessageDao = database().messageDao()

    fun userDao(): UserDao = database().userDao()
}
