/*
 * Thread-dispatch and process-identity helpers: background and ui compare the current looper with
 * the main looper to choose between running a block inline or launching it on GlobalScope, and
 * getProcessName resolves the current process name for isMainProcess to compare with the package
 * name.
 */
package cn.telbevik.rtc.push.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Process
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationTargetException

/**
 * On the main thread, or whenever sync is true, block is launched on GlobalScope's default
 * dispatcher and this returns before it runs; otherwise block runs inline on the caller's thread.
 */
internal fun background(sync: Boolean = false, block: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper() || sync) {
        GlobalScope.launch {
            block()
        }
    } else {
        block()
    }
}

/**
 * Runs block inline on the main thread; from any other thread it is queued on Dispatchers.Main.
 */
internal fun ui(block: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        block()
    } else {
        GlobalScope.launch(Dispatchers.Main) {
            block()
        }
    }
}

internal fun getProcessName(context: Application): String? {
    // Reflection errors, or a null name failing the String cast, land in the outer catch, which
    // logs them and scans running processes for this pid; null is returned if nothing matches.
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        } else {
            try {
                val clazz1 = Class.forName("android.app.ActivityThread")
                val getCurrentProcessName = clazz1.getDeclaredMethod("currentProcessName")
                return getCurrentProcessName.invoke(null) as String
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
    } catch (e: Exception) {
        xLogE(e.message ?: "")
        try {
            val pid = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = manager.runningAppProcesses
            for (info in processInfos) {
                if (info.pid == pid) {
                    return info.processName
                }
            }
        } catch (e: Exception) {
            xLogE(e.message ?: "")
        }
    }
    return null
}

internal fun isMainProcess(context: Application): Boolean {
    // A process whose name adds a suffix to the package name, or a null name, gives false.
    return context.packageName == getProcessName(context)
}
