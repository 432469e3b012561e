/*
 * Creates and removes named React Native hosts at the request of JS. createBridge reads bundleName
 * from the config map, along with the optional keys bundleAssetsName, bundleFilePath and
 * useDevSupport. When useDevSupport is absent, it looks up a saved per-bundle setting stored as
 * JSON in the default SharedPreferences and parsed with InstanceConfigListType. A host is built
 * through MCRNBridgeManager only if dev support is on, a bundle file exists at the path given by
 * JSBundleUtils, or the bundle's assets folder holds index.android.bundle. The result goes back
 * through the Promise, and invalidateBridge removes a host by name.
 */
package com.telbevik.react.bridge.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.telbevik.pop_mobile.MethodInvoker;
import kotlin.text.StringsKt;
import com.telbevik.react.bridge.MCRNBridgeManager;
import com.telbevik.react.bridge.multiInstance.InstanceConfig;
import com.telbevik.react.bridge.multiInstance.MultiInstanceConnectionSettings;
import com.telbevik.react.bridge.utils.JSBundleUtils;
import com.telbevik.react.bridge.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class MCReactJavaBridgeManagerModuleImpl {

    /**
     * File name looked for in the bundle's assets folder and appended to the default asset path.
     */
    private final String ASSETS_NAME = "index.android.bundle";

    public static final String NAME = "MCRNBridgeManager";

    public MCReactJavaBridgeManagerModuleImpl(ReactApplicationContext context) {
    }

    public final String getName() {
        return NAME;
    }

    /**
     * Companion holder whose constructors are private or take only a marker; it declares no other
     * members.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultArgsMarker) {
            this();
        }
    }

    /**
     * Resolves with TRUE when the host is created. Rejects with code -1 when bundleName is null or
     * blank, or when no bundle source is found. Rejects with the exception itself when host
     * creation throws a RuntimeException. An IOException from listing assets propagates to the
     * caller.
     */
    @ReactMethod
    public final void createBridge(ReadableMap config, Promise promise, ReactApplicationContext reactApplicationContext) throws IOException {
        String bundleName = config.getString("bundleName");
        // Blank includes whitespace-only names, so " " is rejected just like null.
        if (bundleName != null && !StringsKt.isBlank(bundleName)) {
            String bundleAssetsName;
            if (config.hasKey("bundleAssetsName")) {
                bundleAssetsName = config.getString("bundleAssetsName");
            } else {
                // Default asset path, e.g. bundleName "home" gives "home/index.android.bundle".
                bundleAssetsName = bundleName + '/' + ASSETS_NAME;
            }
            // Empty string when the key is absent.
            String bundleFilePath = config.hasKey("bundleFilePath") ? config.getString("bundleFilePath") : "";
            boolean useDevSupport;
            if (!config.hasKey("useDevSupport")) {
                // With no explicit flag, the saved multi-instance settings decide; a missing
                // preference reads as an empty string.
                String settingsStringJson = PreferenceManager.getDefaultSharedPreferences(reactApplicationContext).getString(MultiInstanceConnectionSettings.Companion.getKEY_MULTIINSTANCE_SETTINGS(), "");
                // Gson returns null for empty input, hence the fallback to an empty list just
                // below.
                Object savedConfigs = new Gson().fromJson(settingsStringJson, new InstanceConfigListType().getType());
                if (savedConfigs == null) {
                    savedConfigs = new ArrayList();
                }
                // Linear scan that stops at the first saved config whose bundle name equals
                // bundleName; areEqual also matches two nulls.
                Iterator it = ((Iterable) savedConfigs).iterator();
                Object match = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object candidate = it.next();
                    if (Intrinsics.areEqual(((InstanceConfig) candidate).getBundleName(), bundleName)) {
                        match = candidate;
                        break;
                    }
                }
                InstanceConfig savedConfig = (InstanceConfig) match;
                Boolean devSupport = savedConfig != null ? savedConfig.getDevSupport() : null;
                // Falls back to false when no config matches or the matched config's devSupport is
                // null.
                useDevSupport = devSupport != null ? devSupport : false;
            } else {
                useDevSupport = config.getBoolean("useDevSupport");
            }
            LogUtils.e("创建 ReactNativeHost 实例 -----> bundleName: " + bundleName + " bundleAssetsName: " + bundleAssetsName + " bundleFilePath: " + bundleFilePath + " useDevSupport: " + useDevSupport);
            // On-disk bundle path for this name; only its existence is checked here.
            String jSBundlePath = JSBundleUtils.Companion.getInstace().getJSBundlePath(bundleName);
            File file = new File(jSBundlePath);
            // Lists the asset directory named after the bundle; a null listing is replaced by an
            // empty array so the contains checks are safe to call.
            String[] list = reactApplicationContext.getAssets().list(bundleName);
            if (list == null) {
                list = new String[0];
            }
            LogUtils.e(jSBundlePath + " 该文件是否存在======> " + file.exists());
            LogUtils.e(bundleAssetsName + " 该文件是否存在======> " + ArraysKt.contains(list, ASSETS_NAME));
            // Any one of the three sources is enough. The asset check always looks for
            // index.android.bundle in the bundleName folder, even when a custom bundleAssetsName
            // was given.
            if (useDevSupport || file.exists() || ArraysKt.contains(list, ASSETS_NAME)) {
                try {
                    // jSBundlePath is passed even when only the asset or dev-support condition
                    // held.
                    MCRNBridgeManager.getInstance().createHostByFactory(bundleName, bundleAssetsName, jSBundlePath, useDevSupport);
                    promise.resolve(Boolean.TRUE);
                    return;
                } catch (RuntimeException e) {
                    promise.reject(e);
                    return;
                }
            }
            promise.reject("-1", "创建应用实例失败");
        } else {
            promise.reject("-1", "创建应用实例失败");
        }
    }

    /**
     * Returns 0 when package info is unavailable. On API 28 and later it uses the long version
     * code; earlier it widens the int versionCode to long.
     */
    private final long getAppVersionCode(Context context) {
        long longVersionCode;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            longVersionCode = 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            longVersionCode = packageInfo.getLongVersionCode();
        } else {
            longVersionCode = packageInfo.versionCode;
        }
        return longVersionCode;
    }

    /**
     * Returns null, after logging, if the lookup throws NameNotFoundException.
     */
    private final PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            String packageName = context.getPackageName();
            packageInfo = MethodInvoker.getPackageInfoCompat(packageManager, packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        return packageInfo;
    }

    /**
     * Removes the host registered under bundleName via MCRNBridgeManager.
     */
    @ReactMethod
    public final void invalidateBridge(String bundleName) {
        MCRNBridgeManager.getInstance().remove(bundleName);
    }
}
