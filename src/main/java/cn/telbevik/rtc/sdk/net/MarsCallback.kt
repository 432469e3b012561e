/*
 * Bridges the Mars networking library to this SDK: it registers itself as the app, stn and sdt
 * callback, points the long link at the configured server, and routes Mars callbacks to task
 * wrappers and listeners. Outgoing requests go through sendTask, which stores each wrapper in
 * tasks under its Mars task id; Mars then calls req2Buf for the body and buf2Resp with the reply,
 * and onTaskEnd drops the entry. Authentication runs through getLongLinkIdentifyCheckBuffer and
 * onLongLinkIdentifyResp, whose result sets the shared authed flag that makesureAuthed and
 * isLogoned report and that auth listeners receive. Pushes arrive in onPush, are dispatched by the
 * "cmd" field of the router JSON to callbacks added with addPushCallback, then acked and
 * remembered so repeats are not handled twice. init must run before connectAndLogin, which brings
 * Mars up and opens the long link.
 */
package cn.telbevik.rtc.sdk.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper

import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.application
import cn.telbevik.rtc.sdk.net.wrapper.AbstractTaskWrapper
import cn.telbevik.rtc.sdk.net.wrapper.AckTaskWrapper
import cn.telbevik.rtc.sdk.net.wrapper.CmdID
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import cn.telbevik.rtc.sdk.utils.CommonUtils
import cn.telbevik.rtc.sdk.utils.IndicatorKey
import cn.telbevik.rtc.sdk.utils.IndicatorReportUtils
import cn.telbevik.rtc.sdk.utils.LogType
import cn.telbevik.rtc.sdk.utils.SystemUtil
import cn.telbevik.rtc.sdk.utils.pb2String
import cn.telbevik.rtc.sdk.utils.typedLog
import cn.telbevik.rtc.sdk.utils.xLogE

import com.google.protobuf.GeneratedMessageLite
import com.telbevik.pop_mobile.DeviceInfoUtil
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult
import com.velsatro.rtc.ims.connector.common.proto.client.ProtocolUserAuth
import com.tencent.mars.BaseEvent
import com.tencent.mars.Mars
import com.tencent.mars.app.AppLogic
import com.tencent.mars.sdt.SdtLogic
import com.tencent.mars.stn.StnLogic

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * A single object holds all connection state, so every Mars callback and every SDK caller shares
 * the same task map, auth flag and listener lists.
 */
internal object MarsCallback :
    AppLogic.ICallBack,
    StnLogic.ICallBack,
    SdtLogic.ICallBack {

    //登录状态：用户校验是否通过
    private var authed = false

    /**
     * Last long-link status reported by Mars through reportConnectInfo; the network callback reads
     * it to decide whether to ask Mars to reconnect.
     */
    var longLinkStatus = 0 //tcp长链接状态
        private set

    //是否已调用过初始化
    private var hasCreate = false

    /**
     * Maps a Mars task id to its wrapper; filled by sendTask, read by req2Buf and buf2Resp, and
     * emptied by onTaskEnd, so a concurrent map is used for these mixed callers.
     */
    private val tasks: MutableMap<Int, AbstractTaskWrapper> = ConcurrentHashMap()
    /**
     * Keyed by PushCmd.name and matched against the "cmd" string in a push's router JSON; adding a
     * callback for a command that already has one replaces it.
     */
    private val pushCallbacks = mutableMapOf<String, (ByteArray) -> GeneratedMessageLite<*, *>?>()

    //已处理过的推送requestId，用于去重
    private val handledPushIds = mutableSetOf<Int>()
    /**
     * Copy-on-write lists let a listener add or remove itself while a notification loop is
     * iterating, without a ConcurrentModificationException.
     */
    private val authStatusListeners = CopyOnWriteArrayList<(Int) -> Unit>()
    private val linkStatusListeners = CopyOnWriteArrayList<(Int) -> Unit>()

    /**
     * Sets this object as the callback for all three Mars modules, initializes Mars with a
     * main-thread handler and configures the server, then hooks foreground changes, network
     * changes and the logout push. No connection is made here; connectAndLogin does that.
     */
    fun init() {
        AppLogic.setCallBack(this)
        StnLogic.setCallBack(this)
        SdtLogic.setCallBack(this)

        Mars.init(application(), Handler(Looper.getMainLooper()))

        //设置长连接地址
        StnLogic.setLonglinkSvrAddr(
            IMSDK.serverEnv.socket, intArrayOf(IMSDK.serverEnv.socketPort)
        )
        //设置短链接端口
        StnLogic.setShortlinkSvrAddr(80)

        //设置本客户端的clientversion
        StnLogic.setClientVersion(1)

        //设置客户端模块名
        StnLogic.setClientModule("im")

        CommonUtils.init(application())
        // Each foreground change is logged and forwarded to Mars through BaseEvent.onForeground.
        CommonUtils.registerAppForeground {
            typedLog(LogType.AppInForeground, it)
            BaseEvent.onForeground(it)
        }
        listenNetworkAboveLOLLIPOP()

        //踢下线
        MarsCallback.addPushCallback(PushCmd.logOut) {
            // The logout push payload is parsed as a Result whose ret goes to auth listeners
            // before Mars is torn down; the parsed Result is returned so onPush can log it.
            val logOutResult = ProtocolResult.Result.parseFrom(it)
            notifyAuthStatus(logOutResult.ret)
            disconnectAndLogout()
            logOutResult
        }
    }

    @Suppress("DEPRECATION")
    private fun listenNetworkAboveLOLLIPOP() {
        val cm = application().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            object : ConnectivityManager.NetworkCallback() {
                // The request has no filters, so this fires on capability changes of any network;
                // a reconnect is asked for only while authed and when the last long-link status is
                // not 4.
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    if (makesureAuthed() && longLinkStatus != 4) {
                        StnLogic.makesureLongLinkConnected()
                    }
                }
            })
    }

    /**
     * authed becomes true only for status 1; any other value, including a logout push's ret,
     * clears it. Listeners receive the raw status either way.
     */
    fun notifyAuthStatus(status: Int) {
        authed = status == 1
        authStatusListeners.forEach {
            it.invoke(status)
        }
    }

    /**
     * 发送push的ack到后台，告诉长链后台消息已经收到
     */
    private fun sendAck(flag: Byte, requestId: Int) {
        // A packet flag of 7 suppresses the ack; any other flag sends an AckTaskWrapper for the
        // request id through the normal sendTask path.
        if (flag != 7.toByte())
            sendTask(AckTaskWrapper(requestId))
    }

    override fun makesureAuthed() = authed

    /**
     * Only logs the host and returns null, supplying no addresses of its own.
     */
    override fun onNewDns(host: String?): Array<String>? {
        xLogE("onNewDns $host")
        return null
    }

    /**
     * 流量统计
     *
     * @param send 发送字节
     * @param recv 接受字节
     */
    override fun trafficData(send: Int, recv: Int) {
    }

    /**
     * mars会触发同步
     *
     */
    override fun requestDoSync() {
    }

    /**
     * @return 要进行netcheck的IP或ip:port，这里不指定
     */
    override fun requestNetCheckShortLinkHosts(): Array<String> {
        return arrayOf()
    }

    /**
     * 组装长链接认证请求包
     *
     * @param identifyReqBuf 认证请求数据写到这里
     * @param hashCodeBuffer 用于生成hashcode的数据
     * @param reqRespCmdID   写入返回的RESP CMDID
     */
    override fun getLongLinkIdentifyCheckBuffer(
        identifyReqBuf: ByteArrayOutputStream,
        hashCodeBuffer: ByteArrayOutputStream,
        reqRespCmdID: IntArray
    ): Int {
        // Token and username are read from IMSDK at the moment Mars asks for the auth packet. If
        // gathering client info throws, the error is logged and the request goes out without
        // clientInfo.
        val req = ProtocolUserAuth.Request.newBuilder().apply {
            token = IMSDK.token
            username = IMSDK.username
            version = "2.3.12"
            format = 1
            val clientInfo = ProtocolUserAuth.ClientInfo.newBuilder()
            try {
                SystemUtil.INSTANCE.run {
                    clientInfo.apply {
                        deviceId = this@run.deviceId
                        deviceModel = SystemUtil.INSTANCE.systemModel
                        deviceBrand = SystemUtil.INSTANCE.deviceBrand
                        devicePlatform = "android"
                        sdkVersion = "2.3.12"
                        systemVersion = SystemUtil.INSTANCE.systemVersion
                        appName = this@run.appName
                        appVersion = this@run.appVersionName
                    }
                }
                this.clientInfo = clientInfo.build()
            } catch (e: Exception) {
                xLogE(e)
            }
        }.build()
        typedLog(LogType.AuthReq, req)
        // The same serialized bytes fill both the request buffer and the hash buffer, and slot 0
        // of reqRespCmdID carries the auth command id Mars expects in the reply.
        val bytes = req.toByteArray()
        identifyReqBuf.write(bytes)
        hashCodeBuffer.write(bytes)
        reqRespCmdID[0] = CmdID.AuthUserCMDID.id
        return StnLogic.ECHECK_NOW
    }

    override fun getClientVersion(): Int = 200

    /**
     * 不区分账号，返回空的账号信息
     *
     */
    override fun getAccountInfo(): AppLogic.AccountInfo = AppLogic.AccountInfo()

    /**
     * Returns the app's files directory path, or null if accessing it throws.
     */
    override fun getAppFilePath(): String? {
        try {
            val dir = application().filesDir
            if (!dir.exists()) {
                dir.createNewFile()
            }
            return dir.toString()
        } catch (e: Exception) {
            xLogE(e)
        }
        return null
    }

    /**
     * @return 用来区分用户或设备，用于push
     */
    override fun getDeviceType(): AppLogic.DeviceInfo = AppLogic.DeviceInfo(
        DeviceInfoUtil.brand + "-" + DeviceInfoUtil.model, "android-" + Build.VERSION.SDK_INT
    )

    override fun isLogoned(): Boolean = authed

    /**
     * On ret 1 the inner Response is parsed and the server's username replaces IMSDK.username; any
     * other ret tears Mars down. Both paths then hand ret to the login callback and auth
     * listeners, and only ret 1 returns true to Mars.
     */
    override fun onLongLinkIdentifyResp(buffer: ByteArray?, hash: ByteArray?): Boolean {
        val result = ProtocolResult.Result.parseFrom(buffer)
        typedLog(LogType.AuthResp, result.toString() + " \n" + result.msg)
        if (result.ret == 1) {
            val authDat = ProtocolUserAuth.Response.parseFrom(result.response)
            typedLog(LogType.AuthResp, pb2String(authDat))
            IMSDK.username = authDat.username
            IndicatorReportUtils.report(
                IndicatorKey.INDICATOR_LOGIN,
                true,
                "IM登录成功"
            )
        } else {
            disconnectAndLogout()
            //错误上报
            IndicatorReportUtils.report(
                IndicatorKey.INDICATOR_LOGIN,
                false,
                result.msg
            )
        }
        IMSDK.loginCallback?.invoke(result.ret)
        notifyAuthStatus(result.ret)
        return result.ret == 1
    }

    override fun onPush(
        cmdId: Int,
        data: ByteArray,
        taskID: Int,
        packetFlag: Byte,
        status: Byte,
        headerRouter: String
    ) {

        typedLog(
            LogType.PushCmd,
            "cmdid：$cmdId data.size：${data.size} requestId：$taskID,status：$status router：$headerRouter"
        )

        //处理过了，再回一次ack
        if (handledPushIds.contains(taskID)) {
            // A request id already handled is acked again without re-running its callback, so a
            // redelivered push reaches its callback only once.
            sendAck(packetFlag, taskID)
            return
        }


        when (cmdId) {
            CmdID.ReceivedMessageCMDID.id -> {
                // A push with an empty router is neither acked nor recorded.
                if (headerRouter.isNotEmpty()) {
                    try {
                        // The router's "cmd" selects the callback; with no matching callback
                        // nothing is parsed, yet the push is still acked and recorded. If the
                        // router is not valid JSON, the exception is logged and the push is
                        // neither acked nor recorded.
                        JSONObject(headerRouter).optString("cmd").let { cmd ->
                            typedLog(
                                LogType.PushData,
                                pb2String(pushCallbacks[cmd]?.invoke(data))
                            )
                            sendAck(packetFlag, taskID)
                            handledPushIds.add(taskID)
                        }
                    } catch (e: Exception) {
                        xLogE(e)
                    }
                }
            }
        }
    }

    /**
     * TaskEnd, 任务结束回调, 不管task执行是否成功, 都会进行回调
     *
     * @param taskId
     * @param userContext
     * @param errType
     * @param errCode     0代表没有错误, 其它根据errType来区分错误类型
     */
    override fun onTaskEnd(
        taskId: Int,
        userContext: Any?,
        errType: Int,
        errCode: Int
    ): Int {
        typedLog(
            LogType.OnTaskEnd,
            "taskWrapper ${tasks[taskId]} taskID>>$taskId userContext>>$userContext errType>>$errType errCode>>$errCode"
        )
        // Removing the entry ends the wrapper's life in the map whatever the outcome; proto
        // wrappers also report success or failure by errCode, with errCode 0 counting as success.
        tasks.remove(taskId)?.also {
            if (it is ProtoTaskWrapper<*, *, *, *>) {
                IndicatorReportUtils.report(
                    IndicatorKey.INDICATOR_REQUEST,
                    errCode == 0,
                    if (errCode == 0) "消息发送成功" else "消息发送失败",
                    it.getCmd()
                )
            }
            //如果失败了，模拟返回一个空的结果
            if (errCode != 0) {
                // On failure the wrapper is fed the bytes of an empty Result, so code waiting on
                // buf2Res still gets a reply with default fields instead of none.
                it.buf2Res(ProtocolResult.Result.newBuilder().build().toByteArray())
            }
        }
        return 0
    }

    /**
     * 用buf填充request
     *
     * @param taskId        taskId
     * @param userContext   userContext, 对应task.setUserContext
     * @param reqBuffer     填充request.buf
     * @param extend        预留扩展字段
     * @param errCode       错误码
     * @param channelSelect 此task，是走长连接还是短连接
     * @return 成功返回true, 失败返回false
     */
    override fun req2Buf(
        taskId: Int,
        userContext: Any?,
        reqBuffer: ByteArrayOutputStream,
        extend: ByteArrayOutputStream,
        errCode: IntArray?,
        channelSelect: Int
    ): Boolean {
        return try {
            // An unknown task id writes nothing yet still returns true; a null body from req2Buf
            // leaves reqBuffer empty while extend is still written. Only a thrown exception
            // returns false.
            tasks[taskId]?.let {
                it.req2Buf()?.apply {
                    reqBuffer.write(this)
                }
                extend.write(it.extend2Buf())
            }
            true
        } catch (e: Exception) {
            xLogE(e)
            false
        }
    }

    /**
     * 数据包回包, 交给对应的task解包
     *
     * @param taskId        taskId
     * @param userContext   userContext, 对应task.setUserContext
     * @param respBuffer    task 的返回数据
     * @param errCode       错误码
     * @param channelSelect 此task，是走长连接还是短连接
     * @return 解包成功返回RESP_FAIL_HANDLE_NORMAL，出错返回RESP_FAIL_HANDLE_TASK_END
     */
    override fun buf2Resp(
        taskId: Int,
        userContext: Any?,
        respBuffer: ByteArray?,
        errCode: IntArray?,
        channelSelect: Int
    ): Int {
        return try {
            // An unknown task id is treated as handled normally; if the wrapper's buf2Res throws,
            // RESP_FAIL_HANDLE_TASK_END is returned instead.
            tasks[taskId]?.buf2Res(respBuffer)
            StnLogic.RESP_FAIL_HANDLE_NORMAL
        } catch (e: Exception) {
            xLogE(e)
            StnLogic.RESP_FAIL_HANDLE_TASK_END
        }
    }

    /**
     * @param connectStatus 网络状态
     * @param longlinkstatus 长链接状态
     */
    override fun reportConnectInfo(connectStatus: Int, longlinkstatus: Int) {
        typedLog(
            LogType.LinkStatus,
            "reportConnectInfo status:$connectStatus  longlinkstatus:$longlinkstatus"
        )
        // Statuses 0, 1, 2 and 5 are reported as a failed login indicator with the status as its
        // text; every status then goes to the link listeners, each call guarded so one throwing
        // listener does not stop the rest.
        longLinkStatus = longlinkstatus

        if (longLinkStatus == 0 ||
            longLinkStatus == 1 ||
            longLinkStatus == 2 ||
            longLinkStatus == 5
        ) {
            IndicatorReportUtils.report(
                IndicatorKey.INDICATOR_LOGIN,
                false,
                longlinkstatus.toString()
            )
        }
        linkStatusListeners.forEach {
            try {
                it.invoke(longlinkstatus)
            } catch (e: Exception) {
                xLogE(e)
            }
        }

    }

    override fun reportSignalDetectResults(resultsJson: String) {
        // Feeds the detection JSON into onPush as UTF-8 bytes with cmd id 10005, task id 0 and an
        // empty router.
        onPush(10005, resultsJson.toByteArray(Charset.forName("UTF-8")), 0, 0.toByte(), 0.toByte(), "")
    }

    /**
     * 长连任务情况反馈.
     *
     * @param taskString {networkType:xxx, connTime:xxx, clientReadyTime:xxx....}
     */
    override fun reportTaskProfile(taskString: String) {
        // Feeds the task profile into onPush as UTF-8 bytes with cmd id 10004, task id 0 and an
        // empty router.
        onPush(10004, taskString.toByteArray(Charset.forName("UTF-8")), 0, 0.toByte(), 0.toByte(), "")
    }

    /**
     * 发送任务到task
     * @param taskWrapper 任务
     */
    fun sendTask(taskWrapper: AbstractTaskWrapper) {
        //走长连接
        val longTask = StnLogic.Task(2, taskWrapper.cmdId.id, "", null).also {
            // The wrapper takes the Mars task id, which is the key used in tasks and passed back
            // by every later callback for this request.
            taskWrapper.taskId = it.taskID
            //是否只发,不等服务器回包
            it.sendOnly = taskWrapper.sendOnly()
        }
        longTask.retryCount = taskWrapper.retryCount()
        // Registered before startTask so that req2Buf and buf2Resp can find the wrapper once Mars
        // starts working on the task.
        tasks[longTask.taskID] = taskWrapper
        StnLogic.startTask(longTask)
    }

    /**
     * 添加认证结果回调
     * @param listener 回调
     */
    fun addAuthStatusListener(listener: (Int) -> Unit) {
        authStatusListeners.add(listener)
    }

    /**
     * 添加tcp链接状态回调
     * @param listener 回调
     */
    fun registerLinkStatusListener(listener: (Int) -> Unit) {
        linkStatusListeners.add(listener)
    }

    /**
     * 注册关闭回调，当前为空实现
     * @param callback 回调
     */
    fun registerCloseListener(callback: () -> Unit) {

    }

    fun removeAuthStatusListener(listener: (Int) -> Unit) {
        authStatusListeners.remove(listener)
    }

    fun unregisterLinkStatusListener(listener: (Int) -> Unit) {
        linkStatusListeners.remove(listener)
    }

    /**
     * 添加推送的回调
     * @param cmd cmd
     * @param callback callback
     *
     */
    internal fun addPushCallback(
        cmd: PushCmd,
        callback: (ByteArray) -> GeneratedMessageLite<*, *>?
    ) {
        // Stored under the enum name, which is the string onPush compares with the router's "cmd"
        // field.
        pushCallbacks[cmd.name] = callback
    }

    internal fun removePushCallback(cmd: PushCmd) {
        pushCallbacks.remove(cmd.name)
    }

    /**
     * 连上服务器主动登录
     */
    internal fun connectAndLogin() {
        // Mars.onCreate gets true only on the first call in the process and false afterwards; the
        // long link is then ensured, and once connected Mars asks getLongLinkIdentifyCheckBuffer
        // for the auth packet.
        Mars.onCreate(!hasCreate)
        if (!hasCreate) {
            hasCreate = true
        }
        StnLogic.makesureLongLinkConnected()
    }

    /**
     * 登出&断开tcp链接
     */
    internal fun disconnectAndLogout() {
        // authed is cleared at once, so makesureAuthed and the network callback stop asking for
        // reconnects, while Mars.onDestroy runs later on a background coroutine instead of the
        // calling thread.
        authed = false
        GlobalScope.launch {
            Mars.onDestroy()
        }
    }
}
