/*
 * Wraps RtcPushSdk into one app-wide push entry point. In the main process, initSDK hooks the
 * SDK's receive, click and pushId callbacks to this object. A received push reports a delivered
 * state to the server, then goes to every registered listener; a click reports its states, then
 * goes to click listeners until one returns normally. bindPush and unbindPush tie the account to
 * the current pushId through NotificationApi, and bindPush waits for a pushId if none exists yet.
 * Network work is moved off the main thread with GlobalScope coroutines; initSDK must run before
 * binding, because binding reads appId.
 */
package cn.telbevik.rtc.mcpush

import android.app.Application
import android.os.Looper

import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo
import cn.telbevik.rtc.mcpush.bean.MCPushInfo
import cn.telbevik.rtc.mcpush.utils.AnalysisUtils
import cn.telbevik.rtc.mcpush.utils.NotificationApi
import cn.telbevik.rtc.push.PushInfo
import cn.telbevik.rtc.push.RtcPushSdk
import cn.telbevik.rtc.push.utils.isMainProcess
import cn.telbevik.rtc.push.utils.isNullOrEmptyReturnNull
import cn.telbevik.rtc.push.utils.xLogE

import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

object MCPushManager {
    internal lateinit var appId: String
    lateinit var context: Application
    /**
     * Lets repeated initSDK calls in the main process skip registering duplicate SDK callbacks; it
     * is never reset.
     */
    private var hasInit = false


    var cs_url_custom: String? = "https://cs-online.stage.vendor.example"
    var serverEnv: ServerEnv = ServerEnv.test


    /**
     * 数据打点开关
     */
    var isMCAnalysisEnable: Boolean = true

    /**
     * Every access is inside a synchronized block on the set itself; registering the same lambda
     * instance twice keeps one entry.
     */
    private val pushListeners = mutableSetOf<(MCPushInfo) -> Unit>()
    var pushUid = "0"
    var pushSource = ""
    var deviceId: String = ""
    var deviceToken: String = ""
    var companyId: String = "0"

    /**
     * Read from the SDK on every access, so a null or empty value means no pushId has arrived yet.
     */
    val pushId get() = RtcPushSdk.getPushId()

    /**
     * 初始化SDK, 仅在主进程首次初始化时注册推送监听
     */
    fun initSDK(
        context: Application,
        appId: String,
        businessSource: String,
        serverEnv: ServerEnv,
        cs_url_custom: String? = null,
        imAnalysisArg1: String? = null,
        imAnalysisArg2: String? = null
    ) {
        // These fields are overwritten on every call, even outside the main process or after the
        // first init; only the listener setup and pushSource happen once.
        this.context = context
        this.appId = appId
        this.serverEnv = serverEnv
        // Passing null clears any URL set earlier with setCustomCsUrl.
        this.cs_url_custom = cs_url_custom

        RtcPushSdk.init(context)
        if (isMainProcess(context) && !hasInit) {
            RtcPushSdk.registerPushListener {
                handlePushReceive(it)
            }
            RtcPushSdk.registerNotificationClickListener {
                handlePushClick(it)
            }
            // Runs the bind that bindPush deferred once the SDK reports a pushId; bindCallback is
            // never cleared, so each later pushId callback runs the last deferred bind again.
            RtcPushSdk.registerPushIdListener {
                bindCallback?.invoke()
            }

            pushSource = businessSource
            AnalysisUtils.initImAnalysis(imAnalysisArg1, imAnalysisArg2)
            hasInit = true
        }
    }

    fun preInit(context: Application) {
        RtcPushSdk.preInit(context)
        this.context = context
    }

    fun initSDK(context: Application, appId: String, businessSource: String, serverEnv: ServerEnv) {
        // Passes null for cs_url_custom, so this overload also resets any custom URL.
        MCPushManager.initSDK(context, appId, businessSource, serverEnv, null, null, null)
    }

    fun setMCAnalysis(isMCAnalysisEnable: Boolean) {
        this.isMCAnalysisEnable = isMCAnalysisEnable
    }


    fun setResName(resName: String) = RtcPushSdk.setResName(resName)

    fun setCustomCsUrl(url: String) {
        cs_url_custom = url
    }

    fun initParams(companyId: String, deviceId: String, deviceToken: String) {
        this.companyId = companyId
        this.deviceId = deviceId
        this.deviceToken = deviceToken
    }

    /**
     * 提供服务端绑定pushListener的接口:
     * 在有pushId时直接调用NotificationApi.bind, 否则注册一个callback供有pushId时执行
     */
    private var bindCallback: (() -> Unit)? = null
    /**
     * Stores user_id as pushUid, then binds now if a pushId exists, or else keeps the bind as
     * bindCallback; only the latest pending bind is kept. The result is uploaded as analysis with
     * is_submission_success 1 when bind returns non-null and 0 when it returns null.
     */
    fun bindPush(
        type: MCAccountType,
        tickets: String,
        user_id: String
    ) {
        pushUid = user_id
        val localBindCb: () -> Unit = {
            pushId.isNullOrEmptyReturnNull()?.let { pushId ->
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // Off the main thread, bind runs synchronously here; on the main thread the
                    // same work is launched in GlobalScope instead.
                    AnalysisUtils.uploadClick(
                        4635, "https://seller-im.vendor.example/push", "n.4635.9764.0",
                        MCAnalysisParamBuilder().param(
                            "is_submission_success",
                            if (NotificationApi.bind(
                                    type.value, tickets,
                                    appId, pushId, true
                                ) == null
                            ) 0 else 1
                        )
                    )
                } else {
                    GlobalScope.launch {
                        AnalysisUtils.uploadClick(
                            4635, "https://seller-im.vendor.example/push", "n.4635.9764.0",
                            MCAnalysisParamBuilder().param(
                                "is_submission_success",
                                if (NotificationApi.bind(
                                        type.value, tickets,
                                        appId, pushId, true
                                    ) == null
                                ) 0 else 1
                            )
                        )
                    }
                }
            }
        }
        // localBindCb checks pushId again itself, so if pushId becomes empty before it runs, the
        // callback does nothing.
        pushId.isNullOrEmptyReturnNull()?.let { localBindCb() } ?: run { bindCallback = localBindCb }
    }

    fun unbindPush(
        type: MCAccountType,
        tickets: String
    ) {
        // With no pushId, nothing is unbound and nothing is deferred, unlike bindPush; this call
        // passes false where bindPush passes true.
        pushId.isNullOrEmptyReturnNull()?.let { pushId ->
            if (Looper.getMainLooper() != Looper.myLooper()) {
                NotificationApi.bind(
                    type.value, tickets,
                    appId, pushId, false
                )
            } else {
                GlobalScope.launch {
                    NotificationApi.bind(
                        type.value, tickets,
                        appId, pushId, false
                    )
                }
            }
        }
    }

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
     * handlePushClick always passes null for both nullable arguments.
     */
    private val pushClickListeners =
        mutableSetOf<(MCPushInfo, MCNotificationInfo?, Boolean?) -> Unit>()

    fun registerNotificationClickListener(listener: (MCPushInfo, MCNotificationInfo?, Boolean?) -> Unit) {
        synchronized(pushClickListeners) {
            pushClickListeners.add(listener)
        }
    }

    fun unregisterNotificationClickListener(listener: (MCPushInfo, MCNotificationInfo?, Boolean?) -> Unit) {
        synchronized(pushClickListeners) {
            pushClickListeners.remove(listener)
        }
    }

    internal fun handlePushClick(info: PushInfo) {
        synchronized(pushClickListeners) {
            val mcPushInfo = MCPushInfo(info.id, info.title, info.message, info.extra,info.isOffline)
            // Offline pushes send a delivered report before the clicked report; online pushes send
            // only the clicked report here.
            if (info.isOffline)
                reportPushState(mcPushInfo, true)
            reportPushState(mcPushInfo, false)
            // Listeners are tried in set order. The first that returns normally ends dispatch; one
            // that throws is logged and the next is tried. If none exist, or all throw, the click
            // goes unhandled.
            pushClickListeners.forEach {
                try {
                    it.invoke(mcPushInfo, null, null)
                    // 第一个正常处理完的监听器结束分发
                    return
                } catch (t: Throwable) {
                    xLogE(t.message.orEmpty())
                }
            }
        }

    }

    /**
     * Every listener is invoked, and exceptions are not caught, so a throwing listener stops the
     * rest and the exception reaches the SDK callback.
     */
    internal fun handlePushReceive(info: PushInfo) {
        val mcPushInfo = MCPushInfo(info.id, info.title, info.message, info.extra, info.isOffline)
        reportPushState(mcPushInfo, true)/*已下发*/

        synchronized(pushListeners) {
            pushListeners.forEach {
                it.invoke(mcPushInfo)
            }
        }

    }

    /**
     * 上报消息送达、点击
     * @param state: true 已送达(1)，false 已点击(2)
     */
    private fun reportPushState(pushInfo: MCPushInfo, state: Boolean) {
        try {
            // extra must be a JSON object string; a missing or malformed extra throws, and the
            // catch below only logs it.
            val info = JSONObject(pushInfo.extra)
            // Without a msg_id nothing is reported; a missing token is sent as optString's empty
            // string.
            val msgId = info.optString("msg_id").isNullOrEmptyReturnNull()
            msgId?.let {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // Example: a clicked offline push sends state 2 with offline flag 1, and a
                    // received online push sends state 1 with flag 0.
                    NotificationApi.reportPushState(
                        it,
                        info.optString("token"), if (state) 1 else 2,
                        if (pushInfo.isOffline) 1 else 0
                    )
                } else {
                    GlobalScope.launch {
                        NotificationApi.reportPushState(
                            it,
                            info.optString("token"), if (state) 1 else 2,
                            if (pushInfo.isOffline) 1 else 0
                        )
                    }
                }
            }
        } catch (e: Exception) {
            xLogE(e.message.orEmpty())
        }
    }

}
