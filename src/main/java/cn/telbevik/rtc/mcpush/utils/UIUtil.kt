/*
 * Finds the current process name to test for the main process, and shows toasts from any thread by
 * posting to a main-looper Handler.
 */
package cn.telbevik.rtc.mcpush.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import cn.telbevik.rtc.mcpush.MCPushManagerKt.application
import cn.telbevik.rtc.push.utils.xLogE
import java.lang.reflect.InvocationTargetException

object UIUtil{
    private val handler = Handler(Looper.getMainLooper())
    /**
     * On P and above the platform API is used. Below P it calls ActivityThread.currentProcessName
     * by reflection, wrapping reflection errors in RuntimeException. The outer catch logs any such
     * error and falls through to scanning running app processes for this pid. Null is returned
     * when nothing matches.
     */
    fun getProcessName(context: Application): String? {
        try {
            var processName: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName()
            } else {
                try {
                    @SuppressLint("PrivateApi") val activityThread =
                        Class.forName("android.app.ActivityThread")
                    val methodName = "currentProcessName"
                    val getProcessName = activityThread.getDeclaredMethod(methodName)
                    processName = getProcessName.invoke(null) as String
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(e)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                }
            }
            return processName
        } catch (e: Exception) {
            xLogE(e.message.orEmpty())
        }

        try {
            val pid = android.os.Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Any error during the scan, including a null list, is caught and logged, and the
            // method then returns null.
            for (process in manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
        } catch (e: Exception) {
            xLogE(e.message.orEmpty())
        }
        return null
    }

    fun isMainProcess(context: Application): Boolean {
        // A null name never equals the package name, so a failed lookup counts as not the main
        // process.
        return context.packageName == getProcessName(context)
    }

    /**
     * Off the main thread the toast is posted to the main-looper handler. It always uses the
     * application() context.
     */
    fun showToast(text:String){
        val call = {
            Toast.makeText(application(),text,Toast.LENGTH_SHORT).show()
        }
        if(isMainThread()) call() else handler.post { call() }
    }

    fun isMainThread():Boolean{
        // A thread without a Looper has myLooper() null, so it is reported as not the main thread.
        return Looper.getMainLooper() == Looper.myLooper()
    }
}
