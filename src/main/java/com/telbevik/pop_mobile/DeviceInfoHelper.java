/*
 * Static pass-throughs to Build fields and to PackageManager.getPackageInfo, with no caching and
 * no fallback.
 */
package com.telbevik.pop_mobile;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reads of device and package facts (OS version, model, package info) in one place.
 */
public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    public static String getOsVersion() {
        // The release string the user sees, not the API level.
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * NameNotFoundException from PackageManager reaches the caller unchanged.
     */
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }
}
