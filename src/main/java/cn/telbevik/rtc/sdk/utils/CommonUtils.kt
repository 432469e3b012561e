/*
 * Counts started activities through lifecycle callbacks. When the count rises from 0, foreground
 * listeners receive true, and when it falls back to 0 they receive false. Until init runs, the
 * count stays 0 and no activity is current.
 */
package cn.telbevik.rtc.sdk.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks the app's started activities: foreground state (and its changes) and the current
 * activity.
 */
object CommonUtils {
    private var started = 0
    private var currentActivity: WeakReference<Activity>? = null
    private var application: Application? = null
    /**
     * A copy-on-write list lets a listener unregister itself during forEach without a
     * ConcurrentModificationException.
     */
    private val foregroundListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    fun init(app: Application) {
        // A repeat call with the same Application returns early, so the callbacks are never
        // registered twice.
        if (application === app) return
        // another Application is another process: it starts with no Activity
        application = app
        started = 0
        currentActivity = null
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Post-increment means the listeners fire only on the 0 to 1 step; a second
                // activity starting while one is visible notifies nobody.
                if (started++ == 0) foregroundListeners.forEach { it(true) }
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                if (--started == 0) foregroundListeners.forEach { it(false) }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Clears only if the destroyed activity is still the current one, so a newer
                // activity set on resume is kept.
                if (currentActivity?.get() == activity) currentActivity = null
            }
        })
    }

    fun registerAppForeground(listener: (Boolean) -> Unit) {
        foregroundListeners.add(listener)
    }

    fun unregisterAppForeground(listener: (Boolean) -> Unit) {
        foregroundListeners.remove(listener)
    }

    fun isAppForeground(): Boolean = started > 0

    fun getCurrentActivity(): Activity? = currentActivity?.get()
}
