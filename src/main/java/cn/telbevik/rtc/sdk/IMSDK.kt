/*
 * Holds the IM session's global state and starts it. init stores the application, environment and
 * log flag, starts MarsCallback and touches the five router objects so their setup runs. login
 * stores the user and token, then on a background thread opens that user's database, runs the
 * start-login listeners and connects. A listener registered after a login runs only at the next
 * login.
 */
package cn.telbevik.rtc.sdk

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import cn.telbevik.rtc.base.background
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.router.Config
import cn.telbevik.rtc.sdk.net.router.Conversation
import cn.telbevik.rtc.sdk.net.router.Group
import cn.telbevik.rtc.sdk.net.router.GroupUser
import cn.telbevik.rtc.sdk.net.router.Message
import cn.telbevik.rtc.sdk.utils.DBUtils
import cn.telbevik.rtc.sdk.utils.xLogInit
import cn.telbevik.rtc.sdk.utils.xLogUserId
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry of the IM SDK: [init] once with the application and the server environment, then [login]
 * with the user's IM token. The login result (1 = success) reaches [loginCallback].
 */
object IMSDK {
    /**
     * Set by init; reading it, or calling application(), before init throws.
     */
    lateinit var application: Application

    var serverEnv: ServerEnv = ServerEnv.prod

    @get:JvmName("getToken\$rtc_sdk_release")
    internal var token: String = ""

    var username: String = ""

    @get:JvmName("getLogEnable\$rtc_sdk_release")
    internal var logEnable: Boolean = false

    var loginCallback: ((Int) -> Unit)? = null

    var isMCAnalysisEnable: Boolean = false

    /**
     * Copy-on-write, so a listener can be registered while a login loops over the list on the
     * background thread; that loop keeps its snapshot.
     */
    private val startLoginListeners = CopyOnWriteArrayList<() -> Unit>()

    fun init(application: Application, serverEnv: ServerEnv, logEnable: Boolean = false) {
        this.application = application
        this.serverEnv = serverEnv
        this.logEnable = logEnable
        if (logEnable) {
            xLogInit()
        }
        MarsCallback.init()
        // the routers register their push, auth and start-login callbacks when first touched
        Config
        Conversation
        Group
        GroupUser
        Message
    }

    fun login(username: String, token: String, loginCallback: ((Int) -> Unit)? = null) {
        this.username = username
        this.token = token
        this.loginCallback = loginCallback
        xLogUserId = username
        // The fields are set first on the caller's thread, so the background job sees this user
        // and token; the database opens before the listeners run, and they run before connecting.
        background {
            DBUtils.openDatabase(username)
            startLoginListeners.forEach { it() }
            MarsCallback.connectAndLogin()
        }
    }

    fun registerStartLoginListener(listener: () -> Unit) {
        startLoginListeners.add(listener)
    }

    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A missing process list or no matching pid counts as the main process; a process whose
        // name is the package plus a suffix such as :push gives false.
        val name = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }
}

fun application(): Application = IMSDK.application
