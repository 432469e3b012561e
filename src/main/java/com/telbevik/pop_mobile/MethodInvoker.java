/*
 * Wraps reads of device, OS, storage, clipboard, package, network and process data in static
 * methods, so callers reach these Android calls through one class. Most methods pass straight
 * through to a single Android call, and several names give the same value under different names.
 * getPackageInfoCompat is the only one that chooses between two APIs, by SDK level.
 */
package com.telbevik.pop_mobile;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * One place for the system calls that read device, package, clipboard and network facts, so that
 * every read of such data goes through here.
 */
public final class MethodInvoker {

    private MethodInvoker() {
    }

    public static String externalStorageState() {
        return Environment.getExternalStorageState();
    }

    public static File externalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * getOsVersion, getRelease, getReleaseVersion and getSystemVersion all return the user-visible
     * release string, such as "13", not the API level.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * getModel, getDeviceModel and getDeviceName all return Build.MODEL.
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Returns the brand, not the model.
     */
    public static String getBand() {
        return Build.BRAND;
    }

    /** Where photos taken for the app are written. */
    public static String getPhotoDirPath() {
        // Builds the public DCIM folder path plus "/Camera" by joining strings; nothing here
        // creates the folder or checks that it exists.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
    }

    /** Where images picked or cropped for the app are written. */
    public static String getImageDirPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    public static ClipData getPrimaryClip(ClipboardManager clipboard) {
        return clipboard.getPrimaryClip();
    }

    /**
     * Gives the same result as getPrimaryClip.
     */
    public static ClipData v(ClipboardManager clipboard) {
        return getPrimaryClip(clipboard);
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }

    public static PackageInfo getPackageInfoCompat(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        // From API 33 the flags are wrapped in PackageInfoFlags for the newer overload; below 33
        // that class is not available, so the int overload is used.
        if (Build.VERSION.SDK_INT >= 33) {
            return pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        }
        return pm.getPackageInfo(packageName, flags);
    }

    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return pm.getApplicationInfo(packageName, flags);
    }

    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager manager) {
        return manager.getActiveNetworkInfo();
    }

    /**
     * Returns the active network's info, the same as getActiveNetworkInfo.
     */
    public static NetworkInfo getNetworkInfo(ConnectivityManager manager) {
        return manager.getActiveNetworkInfo();
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager manager) {
        return manager.getRunningAppProcesses();
    }

    /**
     * An exception thrown by the called method arrives wrapped in InvocationTargetException; for a
     * static method the target may be null.
     */
    public static Object invoke(Method method, Object target, Object... args) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(target, args);
    }
}
