/*
 * Lazily created singleton that delivers events to JavaScript through React Native's
 * RCTDeviceEventEmitter. Every public emit overload funnels into emitToJs. emitToJs takes the
 * React context from the host registered under the given bundle name, or from the active host in
 * MCRNBridgeManager when the name is null. If no host or no current React context is found, the
 * event is logged and dropped, not queued.
 */
package com.telbevik.react.bridge.utils;

import android.util.Log;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telbevik.react.bridge.MCRNBridgeManager;

public class MCEventEmitterUtils {

    private static final String TAG = "MCEventEmitterUtils";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile MCEventEmitterUtils sInstance;

    public static MCEventEmitterUtils getInstance() {
        if (sInstance == null) {
            synchronized (MCEventEmitterUtils.class) {
                if (sInstance == null) {
                    sInstance = new MCEventEmitterUtils();
                }
            }
        }

        return sInstance;
    }

    public void emit(String eventName, WritableMap eventBody) {
        this.emitToJs(eventName, eventBody);
    }

    /**
     * A null appName means the event goes to the currently active host.
     */
    private void emitToJs(String eventName, Object eventBody) {
        emitToJs(eventName, eventBody, null);
    }

    public void emit(String eventName, WritableMap eventBody, String appName) {
        this.emitToJs(eventName, eventBody, appName);
    }

    public void emit(String eventName, String eventBody) {
        this.emitToJs(eventName, eventBody);
    }

    public void emit(String eventName, String eventBody, String appName) {
        this.emitToJs(eventName, eventBody, appName);
    }

    public void emitWritableArray(String eventName, WritableArray eventBody) {
        this.emitToJs(eventName, eventBody);
    }

    public void emitWritableArray(String eventName, WritableArray eventBody, String appName) {
        this.emitToJs(eventName, eventBody, appName);
    }

    private void emitToJs(String eventName, Object eventBody, String appName) {
        // eventBody is converted with toString before any lookup, so it must not be null.
        LogUtils.e("准备向 " + appName + " 发送事件 " + eventName + " 内容为：" + eventBody.toString());
        ReactContext reactContext;
        if (appName == null) {
            if (MCRNBridgeManager.getInstance().getActivated() == null) {
                Log.e(TAG, "getInstance: MCEventEmitter 没有找到激活的 ReactNativeHost ！！！");
                return;
            } else {
                reactContext = MCRNBridgeManager.getInstance().getActivated().getReactInstanceManager().getCurrentReactContext();
            }
        } else {
            if (MCRNBridgeManager.getInstance().get(appName) == null) {
                Log.e(TAG, "getInstance: MCEventEmitter 没有找到 " + appName + " 对应的 ReactNativeHost ！！！");
                return;
            } else {
                reactContext = MCRNBridgeManager.getInstance().get(appName).getReactInstanceManager().getCurrentReactContext();
            }
        }

        // The context is null while the host's React instance has not been created yet, and the
        // event is lost in that case.
        if (reactContext == null) {
            Log.e(TAG, "Could not send event " + eventName + ". React context is null!");
            return;
        }

        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        // Delivers only to JS listeners subscribed to eventName through DeviceEventEmitter in this
        // one context.
        emitter.emit(eventName, eventBody);
    }
}
