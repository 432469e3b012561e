/*
 * Exposes native page navigation to JavaScript under the module name MCRNRouter. Each navigation
 * call is passed unchanged to the shared MCRNRouter singleton; this module only adds logging, a
 * constant and back-press control. push and replace check whether a bridge exists for the given
 * bundle name, but they only log when it does not. preventBack works only when the current
 * activity is an MCReactActivity.
 */
package com.telbevik.react.bridge.module;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telbevik.react.bridge.MCRNBridgeManager;
import com.telbevik.react.bridge.MCRNRouter;
import com.telbevik.react.bridge.activity.MCReactActivity;
import com.telbevik.react.bridge.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * native-RN路由
 */
public class MCReactJavaRouterModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MCReactJavaRouterModule";

    /**
     * Exported to JS as the MCRN_ROUTE_INFO constant.
     */
    public static final String MCRN_ROUTE_INFO = "MCRNRouteInfo";

    public MCReactJavaRouterModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "MCRNRouter";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>(1);
        constants.put("MCRN_ROUTE_INFO", MCRN_ROUTE_INFO);
        return constants;
    }

    @ReactMethod
    public void push(@Nullable String componentName, @Nullable String path,
                     @Nullable String query, @Nullable String viewId,
                     @Nullable String nativeConfig, @Nullable String bundleName){
        LogUtils.e(TAG,"接收 JS 端 push 方法===> componentName:" + componentName
                + " path: " + path
                + " query: " + query
                + " viewId: " + viewId
                + " nativeConfig: " + nativeConfig
                + " bundleName: " + bundleName);
        // A missing bridge is only logged; the push is still forwarded, so the router receives the
        // request either way.
        if (MCRNBridgeManager.getInstance().get(bundleName) == null) {
            LogUtils.e("未找到对应的 RN 实例");
        }
        MCRNRouter.getInstance().push(componentName, path, query, viewId, nativeConfig, bundleName);

    }
    @ReactMethod
    public void replace(@Nullable String componentName, @Nullable String path,
                     @Nullable String query, @Nullable String viewId,
                     @Nullable String nativeConfig, @Nullable String bundleName){
        // As in push, an unknown bundle only produces a log line and the replace still goes ahead.
        if (MCRNBridgeManager.getInstance().get(bundleName) == null) {
            LogUtils.e("未找到对应的 RN 实例");
        }
        MCRNRouter.getInstance().replace(componentName, path, query, viewId, nativeConfig, bundleName);
    }


    @ReactMethod
    public void goBack(@NonNull String componentName, @Nullable String result){
        MCRNRouter.getInstance().goBack(componentName, result);
    }

    /**
     * 返回到目标页面
     */
    public void goBackTo(String componentName) {
        // Lacks @ReactMethod, so JS cannot call this overload; from JS, goBackTo takes the
        // three-argument form below.
        MCRNRouter.getInstance().goBackTo(componentName);
    }

    @ReactMethod
    public void goToRoot(String bundleName) {
        MCRNRouter.getInstance().goToRoot(bundleName);
    }

    public void go(int stepCount) {
        // Likewise not exported to JS; JS reaches go only through the overload that also takes
        // viewId and result.
        MCRNRouter.getInstance().go(stepCount);
    }

    @ReactMethod
    public void quit() {
        MCRNRouter.getInstance().quit();
    }

    @ReactMethod
    public void preventBack(boolean isPrevent) {
        Activity currentActivity = this.getCurrentActivity();
        // Any other activity type ignores the request, so back blocking applies only to screens
        // hosted by MCReactActivity.
        if (currentActivity instanceof MCReactActivity) {
            MCReactActivity activity = (MCReactActivity) currentActivity;
            activity.setPreventBack(isPrevent);
        }
    }



    @ReactMethod
    public void go(int stepCount, String viewId, String result) {
        MCRNRouter.getInstance().go(stepCount, viewId, result);
    }

    @ReactMethod
    public void goBackTo(String componentName, String viewId, String result) {
        MCRNRouter.getInstance().goBackTo(componentName, viewId, result);
    }
}
