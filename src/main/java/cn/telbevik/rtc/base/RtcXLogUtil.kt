/*
 * Logs at error level; the tag is RTC_BASE until init runs, then RTC_BASE_ plus the process name,
 * or the package name when none is found.
 */
package cn.telbevik.rtc.base

import android.app.Application
import android.util.Log

/**
 * Error log of the rtc libraries, tagged with the process it runs in once init has run.
 */
object RtcXLogUtil {
    private var tag = "RTC_BASE"

    fun init(application: Application) {
        tag = "RTC_BASE_" + (RtcBase.getProcessName(application) ?: application.packageName)
    }

    fun logE(log: String?) {
        Log.e(tag, log.orEmpty())
    }

    /**
     * Uses the given tag, not the process tag.
     */
    fun logE(tag: String, log: String?) {
        Log.e(tag, log.orEmpty())
    }

    fun logE(t: Throwable) {
        Log.e(tag, t.message.orEmpty(), t)
    }
}
