/*
 * Exposes two calls to JavaScript, under the module name MCRNBridgeManager, for managing separate
 * React Native hosts keyed by bundle name. createBridge reads the bundle's asset path, file path
 * and dev-support flag from its config map. When the map has no flag, it falls back to the
 * multi-instance settings stored in default shared preferences. It then looks up a hotfix bundle
 * path saved per bundle and app version code, and creates a host through the shared
 * MCRNBridgeManager only when dev support is on or a hotfix file or bundled asset is found.
 * invalidateBridge later removes that entry.
 */
package com.telbevik.react.bridge.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import com.telbevik.pop_mobile.MethodInvoker;
import kotlin.text.StringsKt;
import com.telbevik.react.bridge.MCRNBridgeManager;
import com.telbevik.react.bridge.multiInstance.InstanceConfig;
import com.telbevik.react.bridge.multiInstance.MultiInstanceConnectionSettings;
import com.telbevik.react.bridge.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class MCReactJavaBridgeManagerModule extends ReactContextBaseJavaModule {

    /**
     * Prefix of the shared-preferences key that holds a hotfix bundle path; the full key also
     * carries the bundle name and app version code, so a path saved under one version code is not
     * read under another.
     */
    private final String MC_HOTFIX_PATH = "MC_AMP_HOTFIX_PATH";
    /**
     * Name of the private preferences file that hotfix paths are read from.
     */
    private final String MC_AMP_SP_TAG = "mc_amp_sp_tag";
    /**
     * File name searched for inside the asset folder named after the bundle; it is also the
     * default tail of bundleAssetsName.
     */
    private final String ASSETS_NAME = "index.android.bundle";

    public MCReactJavaBridgeManagerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "MCRNBridgeManager";
    }

    @ReactMethod
    public final void invalidateBridge(String bundleName) {
        // Drops the entry the shared manager holds under this bundle name; the string is passed
        // straight through without any blank check.
        MCRNBridgeManager.getInstance().remove(bundleName);
    }

    private long getAppVersionCode(Context context) {
        // Result is a long: getLongVersionCode on API 28 and later, the int versionCode field
        // before that, and 0 when package info could not be read; createBridge mixes this value
        // into the hotfix key.
        long appVersionCode = 0;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        }
        return appVersionCode;
    }

    private PackageInfo getPackageInfo(Context context) {
        // Looks up this app's own package with flags 0; a NameNotFoundException is logged and
        // turned into a null result, which getAppVersionCode treats as version 0.
        PackageInfo packageInfo = null;
        try {
            packageInfo = MethodInvoker.getPackageInfo(context.getApplicationContext().getPackageManager(), context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        return packageInfo;
    }


    @ReactMethod
    public final void createBridge(ReadableMap config, Promise promise) throws IOException {

        // Promise contract: resolves true once a host is created, rejects with code "-1" for a
        // blank name or when no bundle source is found, and rejects with the exception when host
        // creation throws a RuntimeException; an IOException from listing assets is not caught and
        // leaves the method.
        boolean isBundleNameNotExitOrEmpty;
        String bundleName = config.getString("bundleName");
        // A missing or blank bundle name rejects the promise.
        if (bundleName == null || StringsKt.isBlank(bundleName)) {
            isBundleNameNotExitOrEmpty = true;
        } else {
            isBundleNameNotExitOrEmpty = false;
        }

        boolean useDevSupport;
        if (!isBundleNameNotExitOrEmpty) {
            String bundleAssetsName;
            String bundleFilePath;
            if (config.hasKey("bundleAssetsName")) {
                bundleAssetsName = config.getString("bundleAssetsName");
            } else {
                // Default asset path is the bundle folder plus the standard file name, e.g.
                // bundleName "home" gives "home/index.android.bundle".
                bundleAssetsName = bundleName + "/" + ASSETS_NAME;
            }
            if (config.hasKey("bundleFilePath")) {
                bundleFilePath = config.getString("bundleFilePath");
            } else {
                // This value is only logged; the path handed to the factory comes from preferences
                // instead.
                bundleFilePath = "";
            }
            // An explicit useDevSupport key wins; otherwise the flag comes from the stored
            // multi-instance settings, a JSON list of InstanceConfig entries.
            if (!config.hasKey("useDevSupport")) {
                String json = PreferenceManager.getDefaultSharedPreferences(
                        this.getReactApplicationContext()).getString(MultiInstanceConnectionSettings.Companion.getKEY_MULTIINSTANCE_SETTINGS(), "");
                Object instanceConfigList = new Gson().fromJson(json, new TypeToken<ArrayList<InstanceConfig>>() {
                }.getType());
                // A null parse result becomes an empty list, so the search below finds nothing and
                // dev support defaults to false.
                if (instanceConfigList == null) {
                    instanceConfigList = new ArrayList<InstanceConfig>();
                }
                InstanceConfig currentBundleConfig = null;
                Iterator<InstanceConfig> it = ((Iterable<InstanceConfig>) instanceConfigList).iterator();
                while (it.hasNext()) {
                    Object result = it.next();
                    // The first entry whose bundle name equals this one is used; later duplicates
                    // are ignored.
                    if (Intrinsics.areEqual(((InstanceConfig) result).getBundleName(), bundleName)) {
                        currentBundleConfig = (InstanceConfig) result;
                        break;
                    }
                }
                Boolean devSupportValue = null;
                if (currentBundleConfig != null) {
                    devSupportValue = currentBundleConfig.getDevSupport();
                }
                // A matching entry with no devSupport value also falls back to false.
                if (devSupportValue != null) {
                    useDevSupport = devSupportValue.booleanValue();
                } else {
                    useDevSupport = false;
                }
            } else {
                useDevSupport = config.getBoolean("useDevSupport");
            }

            LogUtils.e("创建 ReactNativeHost 实例 -----> bundleName: " + bundleName
                    + " bundleAssetsName: " + bundleAssetsName + " bundleFilePath: " + bundleFilePath
                    + " useDevSupport: "+ useDevSupport);

            Context nativeApplication = this.getReactApplicationContext();
            Intrinsics.checkNotNullExpressionValue(nativeApplication, "reactApplicationContext");
            long appVersionCode  = this.getAppVersionCode(nativeApplication);

            // Key example: bundle "home" at version code 42 reads "MC_AMP_HOTFIX_PATH_home_42"; a
            // missing entry yields an empty path, which is still passed to the factory.
            String filePath = this.getReactApplicationContext().getSharedPreferences(this.MC_AMP_SP_TAG, 0).getString(this.MC_HOTFIX_PATH + "_" + bundleName + "_" + appVersionCode, "");
            Intrinsics.checkNotNull(filePath);

            File checkFile = new File(filePath);
            // Lists the asset folder named after the bundle; only the fixed ASSETS_NAME is
            // searched for there, not the bundleAssetsName value, and a null listing counts as an
            // empty folder.
            String[] fileAssets = this.getReactApplicationContext().getAssets().list(bundleName);
            if (fileAssets == null) {
                fileAssets = new String[0];
            } else {
                Intrinsics.checkNotNullExpressionValue(fileAssets, "reactApplicationContext.…(bundleName) ?: arrayOf()");
            }
            LogUtils.e(filePath + " 该文件是否存在======> " + checkFile.exists());
            LogUtils.e(bundleAssetsName + " 该文件是否存在======> " + ArraysKt.contains(fileAssets, this.ASSETS_NAME));

            // Creation goes ahead if any one source is available: dev support, the hotfix file, or
            // the bundled asset; e.g. with dev support off and no hotfix file, bundle "home" still
            // gets a host when assets/home holds index.android.bundle.
            if (!useDevSupport && !checkFile.exists() && !ArraysKt.contains(fileAssets, ASSETS_NAME)) {
                promise.reject("-1", "创建应用实例失败");
            } else {
                try {
                    MCRNBridgeManager.getInstance().createHostByFactory(bundleName, bundleAssetsName, filePath, useDevSupport);
                    promise.resolve(true);
                } catch (RuntimeException ex) {
                    promise.reject(ex);
                }
            }
        } else {
            promise.reject("-1", "bundleName 为空");
        }
    }
}
