/*
 * Reports whether a package is present on the device, and can open a store listing for a package.
 * isInstalled picks the lookup by SDK level: from API 23 it collects packages that have a launcher
 * activity, and below that it collects every installed package. Both paths log the collected names
 * and test whether the given name is among them. openAppMarket builds a market details link,
 * optionally aims it at one installer, and starts it only when some activity resolves it.
 */
package com.telbevik.pop_mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class InstalledAppChecker {

    public final boolean isInstalled(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // From API 23 only packages exposing a MAIN/LAUNCHER activity are seen, so an installed
        // package with no launcher entry reports false on that path.
        if (Build.VERSION.SDK_INT >= 23) {
            return isInstalledQueried(context, packageName);
        }
        return isInstalledLegacy(context, packageName);
    }

    public final boolean isInstalledLegacy(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
        // Flags 0 asks for basic package info, which is enough here because only packageName is
        // read.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        Intrinsics.checkNotNullExpressionValue(pinfo, "packageManager.getInstalledPackages(0)");
        ArrayList packageNameList = new ArrayList();
        int size = pinfo.size();
        for (int j = 0; j < size; j++) {
            String str = pinfo.get(j).packageName;
            Intrinsics.checkNotNullExpressionValue(str, "pinfo[i].packageName");
            packageNameList.add(str);
        }
        Log.i("packageNameList:", packageNameList.toString());
        // Linear search over the collected names, so each call costs time in proportion to the
        // number of packages.
        return packageNameList.contains(packageName);
    }

    @RequiresApi(23)
    public final boolean isInstalledQueried(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        ArrayList packageNameList = new ArrayList();
        // Queries launcher entry points; a package with several launcher activities is added more
        // than once, which does not change the contains result.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // MATCH_ALL asks for every matching activity rather than only default ones.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        Intrinsics.checkNotNullExpressionValue(resInfo, "context.packageManager.q…PackageManager.MATCH_ALL)");
        for (ResolveInfo info : resInfo) {
            String str = info.activityInfo.packageName;
            Intrinsics.checkNotNullExpressionValue(str, "info.activityInfo.packageName");
            packageNameList.add(str);
        }
        Log.i("packageNameList:", packageNameList.toString());
        return packageNameList.contains(packageName);
    }

    @SuppressLint({"activity_jump_check"})
    public final void openAppMarket(Context context, String appPkg, String installerPackage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appPkg, "appPkg");
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri parse = Uri.parse("market://details?id=" + appPkg);
            Intrinsics.checkNotNullExpressionValue(parse, "parse(\"market://details?id=$appPkg\")");
            intent.setData(parse);
            // A null or empty installerPackage leaves the link open to any handler; otherwise only
            // that package may receive it.
            if (!TextUtils.isEmpty(installerPackage)) {
                intent.setPackage(installerPackage);
            }
            intent.addFlags(268435456);
            PackageManager packageManager = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
            // Starting only when a handler resolves avoids an ActivityNotFoundException when no
            // store app matches.
            if (packageManager.resolveActivity(intent, 65536) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller gets no signal that nothing
            // opened.
            e.printStackTrace();
        }
    }
}
