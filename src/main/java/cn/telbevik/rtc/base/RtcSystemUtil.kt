/*
 * Looks the version name up again on every read through MethodInvoker, and writes any exception to
 * RtcXLogUtil's error log.
 */
package cn.telbevik.rtc.base

import com.telbevik.pop_mobile.MethodInvoker

/**
 * App facts for the rtc libraries; needs RtcBase.init first.
 */
object RtcSystemUtil {
    /** Empty when the package lookup fails or the app has no version name. */
    val appVersionName: String
        get() = try {
            MethodInvoker.getPackageInfo(RtcBase.application.packageManager, RtcBase.application.packageName, 0).versionName.orEmpty()
        } catch (e: Exception) {
            RtcXLogUtil.logE(e)
            ""
        }
}
