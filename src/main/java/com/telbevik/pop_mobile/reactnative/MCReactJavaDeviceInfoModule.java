/*
 * Answers device and app queries from JavaScript through promises, under the module name
 * MCRNDeviceInfo. Work that needs an activity, which is the device token request and the emulator
 * check, is posted to that activity's UI thread, and the promise is settled from there or from the
 * SDK callback. The other queries resolve at once from platform APIs or helper classes. The module
 * keeps no state of its own, and it can also open this app's system settings page.
 */
package com.telbevik.pop_mobile.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.telbevik.android.sdk.mcsplitmonitor.control.EmulatorCheckUtil;
import com.telbevik.devicesecurity.constant.DeviceSecurityConfig;
import com.telbevik.pop_mobile.DeviceIdUtil;
import com.telbevik.pop_mobile.DeviceTokenCallback;
import com.telbevik.pop_mobile.DeviceTokenManager;
import com.telbevik.pop_mobile.MainApplication;
import com.telbevik.pop_mobile.MethodInvoker;

public class MCReactJavaDeviceInfoModule extends ReactContextBaseJavaModule {


    public MCReactJavaDeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Empty stubs so a JavaScript NativeEventEmitter can be built on this module; no events are
     * sent from here.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    @Override
    public String getName() {
        return "MCRNDeviceInfo";
    }


    @ReactMethod
    public void getDeviceToken(ReadableMap option, Promise promise) {
        // With no current activity the promise is rejected at once, because the SDK setup below
        // needs an application taken from the activity.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The keys appKey, env and log must all be present; each missing key rejects
                    // the promise, and the checks run in that order.
                    if (option.hasKey("appKey")) {
                        String appKey = option.getString("appKey");
                        int env = 0;
                        if (option.hasKey("env")) {
                            String s = option.getString("env");
                            // Maps the env string to the SDK's numeric level: "test" gives 1 and
                            // "stage" gives 2, while "production" or any other text gives 3. For
                            // example, "dev" also becomes 3.
                            switch (s) {
                                case "test":
                                    env = 1;
                                    break;
                                case "stage":
                                    env = 2;
                                    break;
                                case "production":
                                default:
                                    env = 3;
                                    break;
                            }
                            if (option.hasKey("log")) {
                                boolean log = option.getBoolean("log");
                                // The channel, version "4.4.1" and version code 96 are literals.
                                // They match getVersion and getBuildNumber below, so a release
                                // bump has to change all of them.
                                DeviceTokenManager.getInstance().init(new DeviceSecurityConfig
                                        .Builder(getCurrentActivity().getApplication(), appKey)
                                        .withEnv(env)
                                        .withAppChannel("office")
                                        .withAppVersion("4.4.1")
                                        .withAppVersionCode(96L)
                                        .withDebug(log)
                                        .build(), new DeviceTokenCallback() {
                                    // Every SDK error code collapses into the same rejection, and
                                    // the code and message are dropped.
                                    @Override
                                    public void onError(int i, String s) {
                                        promise.reject("获取deviceToken失败");
                                    }

                                    @Override
                                    public void onReturnDeviceToken(String deviceToken) {
                                        promise.resolve(deviceToken);
                                    }
                                }).requestDeviceToken();
                            } else {
                                promise.reject("缺少参数log");
                            }
                        } else {
                            promise.reject("缺少参数env");
                        }
                    } else {
                        promise.reject("缺少参数appKey");
                    }

                }
            });
        } else {
            promise.reject("获取deviceToken失败");
        }
    }

    @ReactMethod
    public void getSystemCpuABI(Promise mPromise) {
        // Index 0 is the ABI the device prefers most, since SUPPORTED_ABIS is ordered by
        // preference.
        mPromise.resolve(Build.SUPPORTED_ABIS[0]);
    }

    @ReactMethod
    public void showAppSetting() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Opens this app's details page in system settings, which lets the user change
            // permissions. Without an activity the call does nothing.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }


    @ReactMethod
    public void getBuildNumber(Promise mPromise) {
        // Returns the build number as the string "96", the same value passed as the app version
        // code in getDeviceToken.
        mPromise.resolve(String.valueOf(96));
    }

    @ReactMethod
    public void getDeviceId(Promise mPromise) {
        mPromise.resolve(DeviceIdUtil.getDeviceId(MainApplication.c()));
    }

    @ReactMethod
    public void getSystemVersion(Promise mPromise) {
        // The value is converted with String.valueOf, so script always receives a string whatever
        // type the helper returns.
        mPromise.resolve(String.valueOf(MethodInvoker.getSystemVersion()));
    }

    @ReactMethod
    public void getDeviceName(Promise mPromise) {
        mPromise.resolve(MethodInvoker.getDeviceName());
    }



    @ReactMethod
    public void getDeviceNoticeSetting(Promise promise) {
        // Reports whether the user allows notifications for this app as a whole; it does not check
        // single channels.
        NotificationManagerCompat manager = NotificationManagerCompat.from(getReactApplicationContext());
        boolean isOpened = manager.areNotificationsEnabled();
        promise.resolve(new Boolean(isOpened));
    }

    @ReactMethod
    public void getVersion(Promise mPromise) {
        mPromise.resolve("4.4.1");
    }

    @ReactMethod
    public void emulatorCheck(Promise mPromise) {
        // Resolves false when no activity exists or the task cannot be posted. Otherwise the check
        // runs on the UI thread and its result resolves the promise.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean res = EmulatorCheckUtil.getInstance().checkPhone(activity);
                        mPromise.resolve(res);
                    }
                });
            } catch (Exception e) {
                mPromise.resolve(false);
            }
        } else {
            mPromise.resolve(false);
        }
    }


}
