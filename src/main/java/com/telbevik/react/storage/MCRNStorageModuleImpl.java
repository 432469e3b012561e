/*
 * Implements the storage calls for the React Native module named "MCRNStorage" by handing each one
 * to the MCRNStorage singleton, built from the stored React context. Reads settle a Promise with
 * the stored value, and writes and removals return nothing. getHotfixVersion combines the
 * installed app's version code with a fixed prefix into a key and reads that key through getItem.
 */
package com.telbevik.react.storage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.telbevik.pop_mobile.MethodInvoker;

public class MCRNStorageModuleImpl extends ReactContextBaseJavaModule {

    public static final String NAME = "MCRNStorage";
    private ReactApplicationContext reactContext;

    public MCRNStorageModuleImpl(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public void setItem(String key, String value) {
        MCRNStorage.getInstance(reactContext).setItem(key, value);
    }

    public void getItem(String key, Promise promise) {
        // Resolves with the stored string, or the empty default when the key is absent.
        promise.resolve(MCRNStorage.getInstance(reactContext).getItem(key));
    }

    public void removeItem(String itemId) {
        MCRNStorage.getInstance(reactContext).removeItem(itemId);
    }


    public void removeItems(ReadableArray itemIds) {
        MCRNStorage.getInstance(reactContext).removeItems(itemIds);
    }

    public void getItems(ReadableArray keys, Promise promise) {
        // Resolves with a native array of strings in the same order as the keys.
        promise.resolve(MCRNStorage.getInstance(reactContext).getItems(keys));
    }


    /**
     * With a null activity the promise is rejected; any exception is swallowed, so the JS promise
     * may then never settle.
     */
    public void getHotfixVersion(Activity activity, Promise promise) {

        if (activity == null) {
            promise.reject("E_NO_ACTIVITY", "No activity available");
            return;
        }
        try {
            // The version code is part of the key, so each installed version reads its own entry;
            // for example, version code 42 gives "MC_HOTFIX_VERSION_42".
            String VERSION_FILENAME = String.format("MC_HOTFIX_VERSION_%s", getAppVersionCode(activity));
            getItem(VERSION_FILENAME, promise);
        } catch (Exception ex) {
        }
    }

    /**
     * 获取app版本号
     */
    private int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException, which makes the key
        // "MC_HOTFIX_VERSION_0".
        int versionCode = 0;

        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = MethodInvoker.getPackageInfo(packageManager, context.getPackageName(), 0);
            // Reads the integer versionCode field of the returned PackageInfo.
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

}
