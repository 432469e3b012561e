/*
 * Turns push payloads and newly received IM messages into system notifications and callback
 * events, and binds or unbinds the device push id for an account. preInit or initSDK must run
 * first to store the Application; initSDK also stores appId, which bindPush and unbindPush read.
 * In the main process, the first initSDK call hooks push arrival, push click and push-id events
 * from RtcPushSdk, and also the IM new-message listener. Arrivals and clicks are reported through
 * NotificationApi, then passed to the registered listener sets under synchronized blocks. bindPush
 * waits in bindCallback until a push id exists.
 */
package cn.telbevik.rtc.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationManagerCompat
import cn.telbevik.im.kotlin.customer.service.plugin.AnalysisUtils
import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMBusinessPluginManager
import cn.telbevik.rtc.push.PushInfo
import cn.telbevik.rtc.push.RtcPushSdk
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.NotificationInfo
import cn.telbevik.rtc.sdk.net.router.Group
import cn.telbevik.rtc.sdk.net.router.GroupUser
import cn.telbevik.rtc.sdk.net.router.Message
import cn.telbevik.rtc.sdk.utils.CommonUtils
import cn.telbevik.rtc.sdk.utils.isNullOrEmptyReturnNull
import cn.telbevik.rtc.sdk.utils.xLogE
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A single process-wide instance, so the listener sets and callbacks here are shared by every
 * caller in the process.
 */
object MCNotificationManager {

    /**
     * Being lateinit, reading this before preInit or initSDK has assigned it throws, so every
     * method that touches the system services needs one of those calls first.
     */
    internal lateinit var context: Application
    /**
     * Only initSDK assigns this, so bindPush and unbindPush must not run before initSDK.
     */
    internal lateinit var appId: String

    @DrawableRes
    internal var appIconRes: Int = 0

    //默认的占位icon
    @DrawableRes
    internal var placeholderAvatar: Int = R.drawable.notify_avatar_default

    fun setPlaceholderAvatar(@DrawableRes placeholderAvatar: Int) {
        this.placeholderAvatar = placeholderAvatar
    }

    fun setResName(resName: String) {
        RtcPushSdk.setResName(resName)
    }

    /**
     * Stores the bind action from bindPush while no push id exists yet. The push-id listener
     * invokes it and never clears it, so it runs again on every later push-id event.
     */
    private var bindCallback: (() -> Unit)? = null

    /**
     * Stops listeners from being registered twice when initSDK is called again.
     */
    private var hasInit = false

    /**
     * Makes context usable before initSDK, which assigns it again.
     */
    fun preInit(context: Application) {
        CommonUtils.init(context)
        RtcPushSdk.preInit(context)
        this.context = context
    }

    fun initSDK(
        context: Application,
        appId: String,
        @DrawableRes appIconRes: Int,
        businessSource: String
    ) {
        this.context = context
        this.appId = appId
        this.appIconRes = appIconRes

        RtcPushSdk.init(context)

        // The listeners are registered only in the main process and only once. A repeated call
        // still overwrites context, appId and appIconRes and calls RtcPushSdk.init again.
        if (IMSDK.isMainProcess(context) && !hasInit) {
            RtcPushSdk.registerPushListener {
                handlePushReceive(it)
            }

            RtcPushSdk.registerNotificationClickListener {
                handlePushClick(it)
            }

            RtcPushSdk.registerPushIdListener {
                bindCallback?.invoke()
            }

            handleIMReceive()

            MCCustomerServicePlugin.init(businessSource)

            hasInit = true
        }
    }

    /**
     * Cancels the system notification whose id equals the push id.
     */
    private fun clearNotification(pushInfo: MCPushInfo) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(pushInfo.id)
    }

    private fun handlePushReceive(pushInfo: PushInfo) {
        val push = MCPushInfo(pushInfo.id, pushInfo.title, pushInfo.message, pushInfo.extra, pushInfo.isOffline)
        // Arrival is reported before any filtering, so every received push is counted, whether or
        // not it is an IM push and even in the background.
        reportPushState(push, true)
        synchronized(pushListeners) {
            pushListeners.forEach {
                it(push)
            }
        }

        // Non-IM pushes end after the listeners; the push SDK's own notification is left as it is.
        if (!push.isIMPush()) {
            return
        }

        // In the background the push notification stays. In the foreground it is cancelled below
        // and rebuilt through showNotification.
        if (!CommonUtils.isAppForeground()) {
            return
        }

        clearNotification(push)

        // The non-null assertion throws if messageInfo() returns null for a push that passed
        // isIMPush().
        val iMMessageInfo = push.messageInfo()!!

        // A missing messageId falls back to the current time in milliseconds as text.
        val notificationInfo = MCNotificationInfo(
            iMMessageInfo.conversationType,
            iMMessageInfo.messageId ?: System.currentTimeMillis().toString(),
            iMMessageInfo.gid,
            iMMessageInfo.sendericon,
            push.title,
            push.message,
            0,
            null,
            true,
            iMMessageInfo.actionUrl
        )
        // Attached so that handleNotifyClick can report a click state for this push.
        notificationInfo.pushInfo = push
        showNotification(notificationInfo)
    }

    private val pushListeners = mutableSetOf<(MCPushInfo) -> Unit>()

    fun registerPushListener(listener: (MCPushInfo) -> Unit) {
        synchronized(pushListeners) {
            pushListeners.add(listener)
        }
    }

    fun unregisterPushListener(listener: (MCPushInfo) -> Unit) {
        synchronized(pushListeners) {
            pushListeners.remove(listener)
        }
    }

    /**
     * Read afresh from RtcPushSdk on every access; it can be null or empty before registration
     * completes.
     */
    val pushId: String?
        get() = RtcPushSdk.getPushId()

    private val pushClickListeners = mutableSetOf<(MCPushInfo?, MCNotificationInfo?, Boolean?) -> Unit>()

    fun registerNotificationClickListener(listener: ((MCPushInfo?, MCNotificationInfo?, Boolean?) -> Unit)) {
        synchronized(pushClickListeners) {
            pushClickListeners.add(listener)
        }
    }

    fun unregisterNotificationClickListener(listener: ((MCPushInfo?, MCNotificationInfo?, Boolean?) -> Unit)) {
        synchronized(pushClickListeners) {
            pushClickListeners.remove(listener)
        }
    }

    private fun clearAllNotification() {

    }

    /**
     * Needs extra to parse as JSON with a non-empty msg_id, otherwise nothing is sent. The first
     * state byte is 0x01 for arrival or 0x02 for click, and the second is 0x01 for offline or 0x00
     * for online. A clicked offline push therefore sends (0x01, 0x01) and then (0x02, 0x01). Parse
     * and request exceptions are caught and logged.
     */
    private fun reportPushState(pushInfo: MCPushInfo, arrival: Boolean) {
        try {
            val obj = JSONObject(pushInfo.extra)
            val msgId = obj.optString("msg_id").isNullOrEmptyReturnNull() ?: return

            // The network call runs inline off the main thread; on the main thread it is moved
            // into a GlobalScope coroutine.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                val token = obj.optString("token")
                NotificationApi.reportPushState(
                        msgId, token,
                        if (arrival) 0x01.toByte() else 0x02.toByte(),
                        if (!pushInfo.isOffline) 0x00.toByte() else 0x01.toByte()
                )
            } else {
                GlobalScope.launch {
                    val token = obj.optString("token")
                    NotificationApi.reportPushState(
                            msgId, token,
                            if (arrival) 0x01.toByte() else 0x02.toByte(),
                            if (pushInfo.isOffline) 0x01.toByte() else 0x00.toByte()
                    )
                }
            }

        } catch (e: Exception) {
            xLogE(e)
        }
    }

    /**
     * An offline push also gets an arrival report here before its click report. An online one only
     * gets the click report, since its arrival was reported by handlePushReceive.
     */
    private fun handlePushClick(pushInfo: PushInfo) {
        synchronized(pushClickListeners) {
            val pushInfo = MCPushInfo(pushInfo.id, pushInfo.title, pushInfo.message, pushInfo.extra, pushInfo.isOffline)
            if (pushInfo.isOffline) reportPushState(pushInfo, true)
            reportPushState(pushInfo, false)

            // An exception from one listener is caught and logged, so the loop continues with the
            // next listener.
            pushClickListeners.forEach {
                try {
                    if (pushInfo.isIMPush()) {
                        val iMMessageInfo = pushInfo.messageInfo()!!

                        // This sits inside the loop, so one analytics click is uploaded per
                        // registered listener.
                        AnalysisUtils.uploadClick(
                            4635,
                            "https://im.example/push",
                            "n.4635.9628.0",
                            MCAnalysisParamBuilder()
                                .param("conversation_type", iMMessageInfo.conversationType.toString())
                        )

                        // Built the same way as in handlePushReceive, but no pushInfo is attached
                        // to it.
                        val newIMNotificationInfo = MCNotificationInfo(
                            iMMessageInfo.conversationType,
                            iMMessageInfo.messageId?:System.currentTimeMillis().toString(),
                            iMMessageInfo.gid,
                            iMMessageInfo.sendericon,
                            pushInfo.title,
                            pushInfo.message,
                            0,
                            null,
                            true,
                            iMMessageInfo.actionUrl
                        )

                        it(null, newIMNotificationInfo, false)
                    } else {
                        it(pushInfo, null, null)
                        return
                    }
                } catch (e: Throwable) {
                    xLogE(e)
                }
            }
        }
    }

    /**
     * Messages whose sender is the logged-in user produce no notification.
     */
    private fun handleIMReceive() {
        // One listener for every newly received batch; it reads the newest message of the batch by
        // createdTime.
        Message.registerNewReceivedMessageListener {
            // The non-null assertion throws if a batch arrives empty.
            val message = it.maxBy { it.createdTime }!!
            if (message.senderId == IMSDK.username) {
                return@registerNewReceivedMessageListener
            }

            var notificationInfo: NotificationInfo? = null
            // 7: business message
            val newNotify = if (message.mFormat == 7) {
                val businessEntity = message.parsedContent as BusinessEntity?
                val map = businessEntity?.businessNotification
                notificationInfo = map?.get("top")
                val topRealNotify = map?.get("topRealTime")
                if (map != null && notificationInfo == null && topRealNotify == null) {
                    return@registerNewReceivedMessageListener
                }
                // Only the "topRealTime" entry becomes newNotify. A "top" entry is kept in
                // notificationInfo and overrides the fields of the normal notification further
                // down.
                topRealNotify
            } else {
                null
            }

            // The real-time case does not post a system notification; it only notifies the
            // real-time show listeners, passing a mutable copy of the extras.
            if (newNotify != null) {
                val extra = newNotify.extras?.toMutableMap() ?: mutableMapOf()
                handleRTNotifyShow(
                    MCNotificationInfo(
                        message.type,
                        message.msgId.toString(),
                        message.gId,
                        newNotify.msgBody?.icon ?: "",
                        newNotify.msgBody?.title ?: "",
                        newNotify.msgBody?.content ?: "",
                        0,
                        extra,
                        false,
                        newNotify.msgBody?.url
                    )
                )
            } else {
                // Each field prefers the "top" body, then group-user or group data, then the
                // message description. A message with no "top" entry uses the sender avatar, group
                // name and plugin description.
                GroupUser.getGroupUserAsync(message.gId, message.senderId) { groupUser ->
                    showNotification(
                        MCNotificationInfo(
                            message.type,
                            message.msgId.toString(),
                            message.gId,
                            notificationInfo?.msgBody?.icon ?: groupUser?.userAvatarUrl ?: "",
                            notificationInfo?.msgBody?.title ?: Group.getGroup(message.gId)?.gname ?: "",
                            notificationInfo?.msgBody?.content ?: MCIMBusinessPluginManager.getMessageDesc(message),
                            0,
                            null,
                            true,
                            notificationInfo?.msgBody?.url
                        )
                    )
                }
            }
        }
    }

    fun showNotification(info: MCNotificationInfo) {
        MessageNotificationUtil.show(info)
    }

    fun showRealTimeNotification(info: MCNotificationInfo) {
        MessageNotificationUtil.showRealTimeNotify(info)
    }

    /**
     * The click is reported only when a push is attached, as it is for notifications rebuilt in
     * handlePushReceive. The analytics label depends on anchorGroup.
     */
    internal fun handleNotifyClick(notificationInfo: MCNotificationInfo, anchorGroup: Boolean) {
        synchronized(pushClickListeners) {
            notificationInfo.pushInfo?.let { reportPushState(it, false) }

            AnalysisUtils.uploadClick(
                4635,
                "https://im.example/push",
                if (anchorGroup) "n.4635.9627.0" else "n.4635.9628.0",
                MCAnalysisParamBuilder()
                    .param("conversation_type", notificationInfo.notificationType.toString())
            )

            pushClickListeners.forEach {
                it(null, notificationInfo, anchorGroup)
            }
        }
    }

    /**
     * Both branches use the same action. From API 26 the package goes in the platform extra key;
     * older versions get app_package and app_uid instead.
     */
    fun gotoSettings() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        // Needed because the activity is started from the Application context, which has no task
        // of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent)
    }

    fun isNotificationEnable(): Boolean {
        return try {
            // Any exception is logged and reported as disabled.
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            xLogE(e)
            false
        }
    }

    private val realTimeNotifyClickListeners = mutableSetOf<(MCNotificationInfo) -> Unit>()

    fun registerRTNotifyClickListener(listener: (MCNotificationInfo) -> Unit) {
        synchronized(pushListeners) {
            realTimeNotifyClickListeners.add(listener)
        }
    }

    fun unregisterRTNotifyClickListener(listener: (MCNotificationInfo) -> Unit) {
        synchronized(pushListeners) {
            realTimeNotifyClickListeners.remove(listener)
        }
    }

    /**
     * Calls every real-time click listener, in set order, with the same info object.
     */
    internal fun handleRTNotifyClick(notificationInfo: MCNotificationInfo) {
        synchronized(realTimeNotifyClickListeners) {
            realTimeNotifyClickListeners.forEach {
                it(notificationInfo)
            }
        }
    }

    private val realTimeNotifyShowListeners = mutableSetOf<(MCNotificationInfo) -> Unit>()

    fun registerRTNotifyShowListener(listener: (MCNotificationInfo) -> Unit) {
        synchronized(pushListeners) {
            realTimeNotifyShowListeners.add(listener)
        }
    }

    fun unregisterRTNotifyShowListener(listener: (MCNotificationInfo) -> Unit) {
        synchronized(pushListeners) {
            realTimeNotifyShowListeners.remove(listener)
        }
    }

    internal fun handleRTNotifyShow(notificationInfo: MCNotificationInfo) {
        synchronized(realTimeNotifyShowListeners) {
            realTimeNotifyShowListeners.forEach {
                it(notificationInfo)
            }
        }
    }

    /**
     * The caller receives a function that takes a Boolean result callback.
     */
    var overlaysPermissionRequestCallback: (((Boolean) -> Unit) -> Unit)? = null

    var titleByGidCallback: ((String) -> String)? = null

    var notificationShowEnableCallback: ((type:String, clickive:Boolean) -> Boolean)? = null
    
    /**
     * The uid is passed to the customer-service plugin at once, whether or not a push id exists
     * yet.
     */
    fun bindPush(type: MCAccountType, tickets: String, user_id: String) {
        MCCustomerServicePlugin.setPushUid(user_id)
        // The push id is checked again when this runs, because a deferred run happens later from
        // the push-id listener.
        val callback: () -> Unit = {
            val pushId = RtcPushSdk.getPushId()
            pushId.isNullOrEmptyReturnNull()?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // The bind counts as successful when NotificationApi.bind returns non-null.
                    // The result is uploaded as is_submission_success 1 or 0.
                    val result = NotificationApi.bind(type.value, tickets, this.appId, pushId, true) != null
                    AnalysisUtils.uploadClick(
                            4635,
                            "https://im.example/push",
                            "n.4635.9764.0",
                            MCAnalysisParamBuilder()
                                .param("is_submission_success", if (result) 1 else 0))
                } else {
                    GlobalScope.launch {
                        val result = NotificationApi.bind(type.value, tickets, this@MCNotificationManager.appId, pushId, true) != null
                        AnalysisUtils.uploadClick(
                                4635,
                                "https://im.example/push",
                                "n.4635.9764.0",
                                MCAnalysisParamBuilder()
                                    .param("is_submission_success", if (result) 1 else 0))
                    }
                }
            }
        }

        // With no push id yet, the action is deferred to bindCallback and runs from the push-id
        // listener. Otherwise it runs immediately.
        if (RtcPushSdk.getPushId().isNullOrEmptyReturnNull() == null) {
            bindCallback = callback
        } else callback()
    }

    /**
     * Sends the same bind request with the flag set to false. There is no deferral, so if no push
     * id exists, nothing is sent.
     */
    fun unbindPush(type: MCAccountType, tickets: String) {
        val pushId = RtcPushSdk.getPushId()
        pushId.isNullOrEmptyReturnNull()?.let {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                NotificationApi.bind(type.value, tickets, this.appId, pushId, false)
            } else {
                GlobalScope.launch {
                    NotificationApi.bind(type.value, tickets, this@MCNotificationManager.appId, pushId, false)
                }
            }
        }
    }
}
