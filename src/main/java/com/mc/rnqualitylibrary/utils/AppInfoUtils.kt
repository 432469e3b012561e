/*
 * Collects the host app's label, package name, version name and version code from PackageManager
 * into an AppInfo.
 */
package com.mc.rnqualitylibrary.utils

import android.content.Context
import com.mc.rnqualitylibrary.upload.bean.sentry.AppInfo

object AppInfoUtils {

    fun getAppInfo(context: Context): AppInfo {
        val appInfo = AppInfo()
        val pm = context.packageManager
        val pi = pm.getPackageInfo(context.packageName, 0)
        appInfo.appName = pm.getApplicationLabel(context.applicationInfo).toString()
        appInfo.appIdentifier = pi.packageName
        // A missing versionName becomes an empty string.
        appInfo.appVersion = pi.versionName ?: ""
        appInfo.appBuild = pi.versionCode
        return appInfo
    }

}
