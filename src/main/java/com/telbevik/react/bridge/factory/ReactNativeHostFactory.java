/*
 * Builds DefaultReactNativeHost objects that share one Application and take their package list,
 * Hermes flag and new-architecture flag from a subclass. Both createRNHost variants load the
 * Hermes library, return a Hermes executor factory, use "index" as the main module and use a fixed
 * developer-support flag. The first variant takes the asset name and disk path as given. The
 * bundle-name variant derives the asset path as bundleName/index.android.bundle, asks
 * JSBundleUtils for a disk path and logs whether each one exists. React Native calls these
 * overrides when it builds the instance, so the path lookups happen then and not when createRNHost
 * returns.
 */
package com.telbevik.react.bridge.factory;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.defaults.DefaultReactNativeHost;
import kotlin.collections.ArraysKt;
import com.telbevik.pop_mobile.MethodInvoker;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import kotlin.text.StringsKt;
import com.telbevik.react.bridge.utils.JSBundleUtils;
import com.telbevik.react.bridge.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * RN 宿主工厂
 *
 */
public abstract class ReactNativeHostFactory {

    // 默认打包生成的 bundle 文件名为 index.android.bundle 频繁使用 字符串将其赋值为 ASSETS_NAME 常量
    private final String ASSETS_NAME = "index.android.bundle";
    /**
     * Passed to every host built here.
     */
    private final Application application;

    /**
     * Each host forwards its own isHermesEnabled here, so the subclass value is read when React
     * Native asks for it.
     */
    public abstract Boolean isHermesEnabled();

    public abstract boolean isNewArchEnabled();

    /**
     * Returned unchanged from each host's getPackages.
     */
    public abstract List<ReactPackage> getPackageList();

    public ReactNativeHostFactory(Application application) {
        this.application = application;
    }

    /**
     * Returns 0 when package info can't be read. From API 28 it uses the long version code; older
     * releases only have the int field, which widens to long.
     */
    private long getAppVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return 0L;
        }
        return Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
    }

    private PackageInfo getPackageInfo(Context context) {
        PackageInfo info;
        try {
            // Looks up this app's own package with flags 0 through MethodInvoker;
            // NameNotFoundException is logged and turned into null.
            info = MethodInvoker.getPackageInfo(context.getApplicationContext().getPackageManager(),
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            info = null;
        }
        return info;
    }

    /**
     * 创建一个宿主
     */
    public final DefaultReactNativeHost createRNHost(String bundleAssetName, String bundleFilePath, boolean debug) {
        return new DefaultReactNativeHost(application) {
            @Override
            public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
                // The native library is loaded each time React Native asks for an executor
                // factory, before the factory is returned.
                HermesExecutor.loadLibrary();
                return new HermesExecutorFactory();
            }

            @Override
            public String getJSMainModuleName() {
                return "index";
            }

            @Override
            public List<ReactPackage> getPackages() {
                return getPackageList();
            }

            @Override
            public boolean getUseDeveloperSupport() {
                return debug;
            }


            @Nullable
            @Override
            public String getBundleAssetName() {
                // Passed through unchanged, including null.
                return bundleAssetName;
            }

            @Nullable
            @Override
            public String getJSBundleFile() {
                // A null, empty or whitespace-only path becomes null (for example "  " gives
                // null), so React Native loads the asset bundle instead of a file.
                return bundleFilePath == null || StringsKt.isBlank(bundleFilePath) ? null : bundleFilePath;
            }

            @Nullable
            @Override
            public Boolean isHermesEnabled() {
                return ReactNativeHostFactory.this.isHermesEnabled();
            }

            @Override
            public boolean isNewArchEnabled() {
                return ReactNativeHostFactory.this.isNewArchEnabled();
            }
        };
    }

    /**
     * In this variant, the asset path and the disk path are worked out from bundleName each time
     * React Native asks for them.
     */
    public final DefaultReactNativeHost createRNHost(String bundleName, boolean debug) {
        return new DefaultReactNativeHost(application) {

            @Override
            public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
                HermesExecutor.loadLibrary();
                return new HermesExecutorFactory();
            }

            @Override
            public String getJSMainModuleName() {
                return "index";
            }

            @Override
            public List<ReactPackage> getPackages() {
                return getPackageList();
            }

            @Override
            public boolean getUseDeveloperSupport() {
                return debug;
            }

            @Nullable
            @Override
            public String getBundleAssetName() {
                try {
                    // For bundleName "home" this gives "home/index.android.bundle".
                    String bundlePath = bundleName + "/" + ASSETS_NAME;
                    String[] list = getApplication().getAssets().list(bundleName);
                    String[] files = list == null ? new String[]{} : list;
                    // Existence is only logged; the path is returned whether or not the file is
                    // listed.
                    boolean isFileExist = ArraysKt.contains(files, ASSETS_NAME);
                    LogUtils.d("Assets JSBundle 路径：" + bundlePath + "  " + "是否存在：" + isFileExist);
                    return bundlePath;
                } catch (Throwable e) {
                    // rethrow lets the checked IOException from AssetManager.list leave this
                    // method without a throws clause.
                    throw rethrow(e);
                }
            }

            @Nullable
            @Override
            public String getJSBundleFile() {
                String bundlePath = JSBundleUtils.Companion.getInstace().getJSBundlePath(bundleName);
                // The blank-to-empty step exists only so the existence check can run; the value
                // returned below is still null for a null or blank path.
                String filePath = bundlePath != null && !StringsKt.isBlank(bundlePath) ? bundlePath : "";
                boolean isFileExist = !filePath.isEmpty()&& new File(filePath).exists();
                LogUtils.d("本地磁盘 Bundle路径：" + bundlePath + "   " + "是否存在：" + isFileExist);
                return bundlePath == null|| StringsKt.isBlank(bundlePath)? null : bundlePath;
            }

            @Nullable
            @Override
            public Boolean isHermesEnabled() {
                return ReactNativeHostFactory.this.isHermesEnabled();
            }

            @Override
            public boolean isNewArchEnabled() {
                return ReactNativeHostFactory.this.isNewArchEnabled();
            }

            // 将异常原样抛出，无需声明受检异常
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Because generics are erased, the cast does nothing at runtime and the original
                // Throwable is thrown; the RuntimeException return type only allows callers to
                // write throw rethrow(e).
                throw (T) thrown;
            }
        };
    }

    public final Application getApplication() {
        return application;
    }
}
