/*
 * Returns the installed app's version code, reading its package info through MethodInvoker.
 */
package com.telbevik.react.bridge.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telbevik.pop_mobile.MethodInvoker;

/**
 * The app's own version code, which keys the hot-fix entries in JSBundleUtils.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = MethodInvoker.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            // From API 28 the long code also holds versionCodeMajor in its upper 32 bits; earlier
            // systems have only the int versionCode.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            return 0L;
        }
    }
}
