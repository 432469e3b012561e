/*
 * Keeps a process-wide registry of ReactNativeHost instances keyed by bundle name, plus one active
 * name chosen with activate. Hosts enter through create, or through createHostByFactory, which
 * needs setFactory first. remove destroys a host's instance manager and drops it. initApplication
 * must run before getApplication, and before any dev menu option added by applyDevConfig is
 * selected, since both read the stored Application.
 */
package com.telbevik.react.bridge;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.devsupport.interfaces.DevOptionHandler;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.telbevik.react.bridge.factory.ReactNativeHostFactory;
import com.telbevik.react.bridge.global.Global;
import com.telbevik.react.bridge.multiInstance.MultiInstanceSettingsActivity;
import com.telbevik.react.bridge.utils.AppManagerUtils;
import com.telbevik.react.bridge.utils.JSBundleUtils;
import com.telbevik.react.bridge.utils.LogUtils;
import com.telbevik.react.bridge.utils.MCRNBroadCastManager;

import java.util.HashMap;
import java.util.Map;

public class MCRNBridgeManager {
    private static final String TAG = "MCRNBridgeManager";

    /**
     * Creates the single instance lazily, taking the class lock only while it is still null.
     */
    public static MCRNBridgeManager getInstance() {
        if (sMCRNBridgeManager == null) {
            synchronized (MCRNBridgeManager.class) {
                if (sMCRNBridgeManager == null) {
                    sMCRNBridgeManager = new MCRNBridgeManager();
                }
            }
        }
        return sMCRNBridgeManager;
    }

    /**
     * 当前激活（使用）的 ReactNativeHost 的 BundleName，通过 activate() 设置
     */
    private String sActiveBundleName;

    /**
     * 保存所有已创建的 ReactNativeHost，以 BundleName 为键
     */
    private Map<String, ReactNativeHost> sRNHostMap;
    private Map<String, Boolean> useDevSupportMap;
    private Application mApplication;
    /**
     * 通过setFactory设置
     */
    private ReactNativeHostFactory mFactory;

    private static MCRNBridgeManager sMCRNBridgeManager;

    private MCRNBridgeManager() {
        sRNHostMap = new HashMap<>();
        useDevSupportMap = new HashMap<>();
    }

    /**
     * An empty or null name, or a null host, only logs an error and stores nothing. A name already
     * present has its host replaced, and the old host is not destroyed here.
     */
    public MCRNBridgeManager create(String bundleName, ReactNativeHost host) {
        if (TextUtils.isEmpty(bundleName) || host == null) {
            LogUtils.e(TAG, "传入的实例名称或实例为空！");
        } else {
            sRNHostMap.put(bundleName, host);
        }
        return this;
    }

    /**
     * Behaves like the ReactNativeHost overload, for DefaultReactNativeHost arguments.
     */
    public MCRNBridgeManager create(String bundleName, DefaultReactNativeHost host) {
        if (TextUtils.isEmpty(bundleName) || host == null) {
            LogUtils.e(TAG, "传入的实例名称或实例为空！");
        } else {
            sRNHostMap.put(bundleName, host);
        }
        return this;
    }

    /**
     * Adds a developer menu entry that opens MultiInstanceSettingsActivity. FLAG_ACTIVITY_NEW_TASK
     * is needed because the activity is started from the Application context, not an Activity.
     */
    private void applyDevConfig(final String bundleName, DefaultReactNativeHost host) {
        DevSupportManager manager = host.getReactInstanceManager().getDevSupportManager();
        manager.addCustomDevOption("多实例设置", new DevOptionHandler() {
            @Override
            public void onOptionSelected() {
                Intent intent = new Intent(MCRNBridgeManager.this.mApplication, MultiInstanceSettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MCRNBridgeManager.this.mApplication.startActivity(intent);
            }
        });
    }

    /**
     * Builds a host for newBundleName and moduleName but files it under oldBundleName, so
     * get(oldBundleName) and activate(oldBundleName) reach the new host. The dev menu entry is
     * added only when skipCache is true.
     */
    public MCRNBridgeManager createHostByFactory(String oldBundleName, String newBundleName, String moduleName, boolean skipCache) {
        ReactNativeHostFactory mFactory = this.mFactory;
        if (mFactory == null) {
            throw new RuntimeException("需要先调用 setFactory 方法配置工厂类");
        } else {
            DefaultReactNativeHost reactNativeHost = mFactory.createRNHost(newBundleName, moduleName, skipCache);
            sRNHostMap.put(oldBundleName, reactNativeHost);
            if (skipCache) {
                this.applyDevConfig(oldBundleName, reactNativeHost);
            }

            return this;
        }
    }

    /**
     * Same flow keyed by a single name; throws if setFactory has not been called.
     */
    public MCRNBridgeManager createHostByFactory(String bundleName, boolean skipCache) {
        ReactNativeHostFactory mFactory = this.mFactory;
        if (mFactory == null) {
            throw new RuntimeException("需要先调用 setFactory 方法配置工厂类");
        } else {
            DefaultReactNativeHost host = mFactory.createRNHost(bundleName, skipCache);
            sRNHostMap.put(bundleName, host);
            if (skipCache) {
                this.applyDevConfig(bundleName, host);
            }
            return this;
        }
    }

    public ReactNativeHost get(String bundleName) {
        return sRNHostMap.get(bundleName);
    }

    /**
     * An unknown name logs an error and leaves the previous active name in place.
     */
    public MCRNBridgeManager activate(String bundleName) {
        if (sRNHostMap.containsKey(bundleName)) {
            sActiveBundleName = bundleName;
        } else {
            LogUtils.e(TAG, "activateRNHost: 激活失败，未调用 create() 方法创建 RNHost 实例");
        }
        return this;
    }

    public boolean has(String bundleName) {
        return sRNHostMap.containsKey(bundleName);
    }

    /**
     * Returns null when nothing has been activated. It also returns null when the active name has
     * since been removed, because remove does not clear sActiveBundleName.
     */
    public ReactNativeHost getActivated() {
        if (sActiveBundleName == null) {
            LogUtils.e(TAG, "get: sActiveBundleName 为空，未先调用 activateRNHost() 方法激活");
            return null;
        }
        return get(sActiveBundleName);
    }

    /**
     * 代码动态卸载bundle
     *
     * @param bundleName bundle名称
     */
    public void remove(String bundleName) {
        // A missing name does nothing. Otherwise the host leaves the map and its
        // ReactInstanceManager is destroyed.
        if (sRNHostMap.containsKey(bundleName)) {
            ReactNativeHost reactNativeHost = sRNHostMap.remove(bundleName);
            if (reactNativeHost != null) {
                reactNativeHost.getReactInstanceManager().destroy();
            }
        }
    }

    public MCRNBridgeManager setFactory(ReactNativeHostFactory factory) {
        this.mFactory = factory;
        return this;
    }

    /**
     * Besides storing the Application, hands the name-to-Class mapping table to Global and
     * initializes three helper singletons with the Application.
     */
    public MCRNBridgeManager initApplication(Application application, final Map<String, Class> originMappingTable) {
        mApplication = application;
        Global.setMappingTable(originMappingTable);
        MCRNBroadCastManager.getInstance().init(application);
        AppManagerUtils.getInstance().init(application);
        JSBundleUtils.Companion.getInstace().init(application);
        return this;
    }

    /**
     * Throws rather than returning null when initApplication has not run.
     */
    public Application getApplication() {
        if (mApplication == null) {
            throw new RuntimeException("必须先调用 MCRNBridgeManager 的 initApplication 方法进行初始化");
        }
        return mApplication;
    }
}
