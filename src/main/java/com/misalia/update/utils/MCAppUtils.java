/*
 * Static Android helpers for reading the app's version and package name, deleting directory
 * contents, checking free storage, keeping a persistent device ID, opening the system installer
 * for an APK, and relaunching the app. The version and package getters share getPackageInfo, so a
 * failed lookup becomes 0, an empty string or null. installApk relies on getPackageName to build
 * its FileProvider authority. The device ID is cached in a static field after its first lookup.
 */
package com.misalia.update.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.StatFs;

import androidx.core.content.FileProvider;

import android.provider.Settings;

import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.pop_mobile.MethodInvoker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.nio.charset.Charset;
import java.util.UUID;

public final class MCAppUtils {

    public static final MCAppUtils INSTANCE;

    static {
        MCAppUtils mCAppUtils = new MCAppUtils();
        INSTANCE = mCAppUtils;

    }

    private MCAppUtils() {
    }

    private static final String PREFS_FILE = "mcdevice_id.network_security_config";
    private static final String PREFS_DEVICE_ID = "mc_device_id";
    private static UUID uuid;


    /**
     * Deletes only the direct children of a directory; a missing path or plain file is ignored,
     * and File.delete leaves any non-empty subdirectory in place.
     */
    public static void cleanCustomCache(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    file2.delete();
                }
            }
        }
    }

    public static void deleteFolder(File folder) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        // Recurses depth-first so a directory's contents are gone before its own delete, which
        // File.delete needs; a plain file skips straight to deletion.
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    Intrinsics.checkNotNullExpressionValue(file, "file");
                    deleteFolder(file);
                }
            }
        }
        folder.delete();
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = MethodInvoker.getPackageInfo(context.getApplicationContext().getPackageManager(), context.getPackageName(), 0);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // A missing package is logged and null is returned, which each caller turns into its
            // own default.
            MCLogUtils.e(nameNotFoundException);
            return packageInfo;
        }
    }

    public static long getAppVersionCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            // getLongVersionCode exists from API 28; earlier releases only have the int
            // versionCode field. Returns 0 when package info is unavailable.
            return Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
        }
        return 0;
    }

    public static String getAppVersionName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            String versionName = packageInfo.versionName;
            // Throws if the package declares no versionName, rather than returning null.
            Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
            return versionName;
        }
        return "";
    }


    public static long getAvailableMemory(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        StatFs statFs = new StatFs(file.getPath());
        // Reports bytes free for apps on the filesystem holding this path, not RAM.
        return statFs.getAvailableBytes();
    }

    // 优先使用缓存的ID，否则由 android_id 生成，不可用时随机生成，并写入缓存
    public static String getDeviceId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // After the first call the static uuid is returned directly, so later preference changes
        // are not seen in this process.
        if (uuid == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_FILE, 0);
            String str = sharedPreferences.getString(PREFS_DEVICE_ID, null);
            if (str == null || StringsKt.isBlank(str)) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                // The fixed value compared here, or a null or blank android_id, falls back to a
                // random UUID.
                if ((Intrinsics.areEqual("9774d56d682e549c", androidId)) || (androidId == null || StringsKt.isBlank(androidId))) {
                    uuid = UUID.randomUUID();
                } else {
                    Intrinsics.checkNotNullExpressionValue(androidId, "androidId");
                    Charset forName = Charset.forName("utf8");
                    Intrinsics.checkNotNullExpressionValue(forName, "forName(charsetName)");
                    byte[] bytes = androidId.getBytes(forName);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    // nameUUIDFromBytes makes a name-based MD5 UUID, so the same android_id always
                    // gives the same ID.
                    uuid = UUID.nameUUIDFromBytes(bytes);
                }
                // Persisting the new ID means a random fallback survives restarts instead of
                // changing on each run.
                sharedPreferences.edit().putString(PREFS_DEVICE_ID, String.valueOf(uuid)).apply();
            } else {
                // A stored value is parsed back into a UUID, so it must be in standard UUID text
                // form.
                uuid = UUID.fromString(str);
            }
        }
        return String.valueOf(uuid);
    }

    public static String getPackageName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return null;
    }

    public static void installApk(Context context, File apk) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(apk, "apk");
        String packageName = getPackageName(context);
        MCLogUtils.e("installApk:==========> " + apk.getPath());
        // Each failure case only logs and returns without starting anything.
        if (packageName == null || StringsKt.isBlank(packageName)) {
            MCLogUtils.e("未查询到包名");
        } else if (!apk.exists()) {
            MCLogUtils.e("installApk: ===>安装包不存在");
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uriForFile = FileProvider.getUriForFile(context, packageName + ".provider", apk);
                MCLogUtils.e("installApk: " + apk.getPath());
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the installer read the content
                // Uri.
                intent.addFlags(1);
            } else {
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }

    public static void restartApp(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, clearing activities above the launcher one in
            // its task.
            launchIntentForPackage.addFlags(67108864);
        }
        context.startActivity(launchIntentForPackage);
        // The process is killed right after the launch request, so nothing after this call runs.
        Process.killProcess(Process.myPid());
    }
}
