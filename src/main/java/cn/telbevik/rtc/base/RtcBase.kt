/*
 * Holds the library's process-wide state. init stores the Application and a Handler on the calling
 * thread's looper, then sets up the helper utilities. This happens only once, and only in the main
 * process. The main process is found by comparing the package name with the process name. That
 * name comes from Application.getProcessName on Android P and later, and from ActivityThread
 * reflection below P. If either throws, the pid is matched against the running app processes.
 */
package cn.telbevik.rtc.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.telbevik.pop_mobile.MethodInvoker
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object RtcBase {
    lateinit var application: Application
    lateinit var handler: Handler
    private var hasInit:Boolean = false
    fun init(application:Application){
        if(hasInit){
            return
        }
        // Other processes return without setting hasInit, so application and handler stay
        // uninitialized there and reading them throws.
        if(!isMainProcess(application)){
            return
        }
        // myLooper() is null on a thread without a looper, so init must run on a looper thread
        // such as the main thread.
        handler = Handler(Looper.myLooper()!!)
        this.application = application
        CommonUtils.init(application)
        RtcXLogUtil.init(application)
        // touching UIUtil makes sure the object is initialized
        UIUtil
        hasInit = true
    }

    fun isMainProcess(application: Application):Boolean{
        return application.packageName == getProcessName(application)
    }

    fun getProcessName(context: Application): String? {
        var processName: String? = null
        try {
            processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                try {
                    val activityThread = Class.forName("android.app.ActivityThread")
                    val currentProcessName: Method = activityThread.getDeclaredMethod("currentProcessName")
                    MethodInvoker.invoke(currentProcessName, null) as String
                } catch (e: ClassNotFoundException) {
                    // Rethrowing as RuntimeException sends every reflection failure to the outer
                    // catch, which tries the pid scan.
                    throw RuntimeException(e)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                }
            }
        } catch (e: Exception) {
            RtcXLogUtil.logE(e)
            try {
                val pid = Process.myPid()
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                for (process in MethodInvoker.getRunningAppProcesses(am)) {
                    if (process.pid == pid) {
                        processName = process.processName
                        break
                    }
                }
            } catch (ex: Exception) {
                RtcXLogUtil.logE(ex)
            }
        }
        // Still null if every lookup failed, and then isMainProcess returns false.
        return processName
    }
}
