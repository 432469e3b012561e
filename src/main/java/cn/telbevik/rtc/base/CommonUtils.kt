/*
 * Top-level helpers choose a thread for a block and find a Uri's MIME type. The CommonUtils object
 * tracks Activities after init registers lifecycle callbacks. Both thread helpers compare the
 * caller's looper with the main looper to decide between running inline and launching in
 * GlobalScope. The tracker holds a weak reference to the latest created or resumed Activity and a
 * count of started ones, which its two getters read.
 */
package cn.telbevik.rtc.base

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.MimeTypeMap
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * On the main thread, or when boolean is true, the block is launched on a GlobalScope coroutine.
 * Otherwise it runs inline on the calling thread.
 */
fun background(boolean: Boolean = false, block: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper() || boolean) {
        GlobalScope.launch { block() }
    } else {
        block()
    }
}

fun Uri.getMimeType(context: Context): String {
    return if (scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver?.getType(this) ?: ""
    } else {
        val index = toString().lastIndexOf('.')
        val fileExtension = if (index > 0) toString().substring(index + 1) else null
        if (fileExtension != null) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
                ?: "application/octet-stream"
        } else {
            "application/octet-stream"
        }
    }
}

/**
 * Runs the block at once on the main thread; otherwise posts it there.
 */
fun ui(block: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        block()
    } else {
        GlobalScope.launch(Dispatchers.Main) { block() }
    }
}

/**
 * Follows the app's Activities from init on: which one is current and whether the app is in the
 * foreground.
 */
object CommonUtils {
    private var startedCount = 0
    private var currentActivity: WeakReference<Activity>? = null

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                startedCount++
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedCount--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Clears the reference only when the destroyed Activity is still the tracked one.
                if (currentActivity?.get() === activity) currentActivity = null
            }
        })
    }

    fun isAppForeground(): Boolean = startedCount > 0

    fun getCurrentActivity(): Activity? = currentActivity?.get()
}
