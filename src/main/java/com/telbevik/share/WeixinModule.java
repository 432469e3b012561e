/*
 * Exposes WeChat helpers to JavaScript as "WXShare", passing the current activity and the
 * JavaScript arguments to WxShareHelper. The constructor stores the React context in
 * AppContextHolder, and every method except registerShare saves its Promise in the static field p.
 */
package com.telbevik.share;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.telbevik.pop_mobile.WxShareHelper;
import com.telbevik.pop_mobile.AppContextHolder;

public class WeixinModule extends ReactContextBaseJavaModule {

    /**
     * Only the most recent Promise is kept, so a second call replaces the earlier one.
     */
    public static Promise p;

    public WeixinModule(ReactApplicationContext reactContext) {
        super(reactContext);
        AppContextHolder.context = reactContext;
    }

    @Override
    public String getName() {
        return "WXShare";
    }

    @ReactMethod
    public void isWXAppInstalled(Promise promise) {
        p = promise; // 记录上次回调
        boolean bool = WxShareHelper.isWxAppInstalled(getCurrentActivity());
        promise.resolve(bool);
    }

    @ReactMethod
    public void openApplet(ReadableMap params, String appli, Promise promise) {
        p = promise;
        promise.resolve(WxShareHelper.openApplet(getCurrentActivity(), params, appli));
    }

    @ReactMethod
    public void registerShare(final String wxAppId, String paySignKey) {
        // getCurrentActivity can return null when no activity is attached, and in that case
        // registration is skipped without any report to JavaScript.
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WxShareHelper.registerApp(mActivity.getApplicationContext(), wxAppId);
                }
            });
        }
    }

    @ReactMethod
    public void shareWeinxinNoPopWindow(ReadableMap params, String appli, Promise promise) {
        p = promise; // 记录上次回调
        // The Promise is not settled here and can only be reached through p.
        WxShareHelper.shareNoPopWindow(getCurrentActivity(), params, appli);
    }

    @ReactMethod
    public void shareWeixin(ReadableMap params, Promise promise) {
        p = promise; // 记录上次回调
        WxShareHelper.share(getCurrentActivity(), params);
    }
}
