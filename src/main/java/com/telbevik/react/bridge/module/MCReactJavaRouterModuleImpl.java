/*
 * Thin adapter from JS router calls to the MCRNRouter singleton; each navigation method forwards
 * its arguments unchanged. push and replace first check whether MCRNBridgeManager has a host for
 * the bundle. If none exists they only log, then navigate anyway. preventBack turns back-blocking
 * on or off for the given activity when it is an MCReactActivity.
 */
package com.telbevik.react.bridge.module;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.react.bridge.MCRNBridgeManager;
import com.telbevik.react.bridge.MCRNRouter;
import com.telbevik.react.bridge.activity.MCReactActivity;
import com.telbevik.react.bridge.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MCReactJavaRouterModuleImpl {

    public static final String NAME = "MCRNRouter";

    private static final String TAG = "MCReactJavaRouterModuleImpl";

    public static final String MCRN_ROUTE_INFO = "MCRNRouteInfo";


    public Map<String, Object> getConstants() {
        // Capacity of 1 sized for the single route-info constant.
        final Map<String, Object> constants = new HashMap<>(1);
        constants.put("MCRN_ROUTE_INFO", MCRN_ROUTE_INFO);
        return constants;
    }

    public void push(String componentName,String path,String query,String viewId,String nativeConfig,String bundleName) {
        LogUtils.e(TAG, "接收 JS 端 push 方法===> componentName:"+componentName+" path: "+path+" query: "+query+" viewId: "+viewId+" nativeConfig: "+nativeConfig+" bundleName: "+bundleName);
        // A missing host does not stop navigation; the call still reaches MCRNRouter below.
        if (MCRNBridgeManager.getInstance().get(bundleName) == null) {
            LogUtils.e("未找到对应的 RN 实例");
        }
        MCRNRouter.getInstance().push(componentName,path,query,viewId,nativeConfig,bundleName);
    }

    public void replace(String componentName,String path,String query,String viewId,String nativeConfig,String bundleName) {
        if (MCRNBridgeManager.getInstance().get(bundleName) == null ) {
            LogUtils.e("未找到对应的 RN 实例");
        }
        MCRNRouter.getInstance().replace(componentName,path,query,viewId,nativeConfig,bundleName);

    }



    /**
     * viewId may be null and is passed through as is.
     */
    public void goBack(@NonNull String bundleName,@Nullable String viewId) {
        MCRNRouter.getInstance().goBack(bundleName,viewId);
    }


    public void goBackTo(String bundleName) {
        MCRNRouter.getInstance().goBackTo(bundleName);
    }

    public void goToRoot(String bundleName) {
        MCRNRouter.getInstance().goToRoot(bundleName);
    }

    public void quit() {
        MCRNRouter.getInstance().quit();
    }

    /**
     * This form passes only the step count, with no view id or bundle.
     */
    public void go(int step) {
        MCRNRouter.getInstance().go(step);
    }



    /**
     * Goes back step pages for the page given by viewId within the given bundle.
     */
    public void go(int step,String viewId,String bundleName) {
        MCRNRouter.getInstance().go(step,viewId,bundleName);
    }


    /**
     * The first argument here is an activity name, unlike the one-argument goBackTo, which takes a
     * bundle name.
     */
    public void goBackTo(String activityName, String viewId, String bundleName) {
        MCRNRouter.getInstance().goBackTo(activityName,viewId,bundleName);
    }

    public void preventBack(boolean prevent, Activity activity) {
        // Any other activity type, including null, is silently ignored.
        if (activity instanceof MCReactActivity) {
            ((MCReactActivity) activity).setPreventBack(prevent);
        }
    }

    public String getName() {
        return NAME;
    }
}
