/*
 * Links JavaScript to the in-app messaging features: web views, face verification, push binding,
 * local notifications and calls forwarded to the web view manager's static methods. State is
 * shared through static lists. Each constructed module adds its own emitter to eventEmitters, and
 * the static sendEventToRN methods fan an event out to every live context. The visibility and
 * activity-result callback lists let other native code subscribe. When the catalyst instance is
 * destroyed, the module removes its own emitter and clears the single eventEmitter. Work that
 * touches views is posted to the main thread, because React methods run on a background thread.
 */
package com.telbevik.pop_mobile.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cn.telbevik.rtc.mcpush.MCAccountType;
import cn.telbevik.rtc.mcpush.MCPushManager;
import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.telbevik.pop_mobile.MainApplication;
import com.telbevik.pop_mobile.activity.FaceActivity;
import com.telbevik.pop_mobile.activity.PopWebViewActivity;
import com.telbevik.pop_mobile.notification_im.MessageNotificationUtil;
import com.telbevik.pop_mobile.utils.IMUtils;
import com.telbevik.pop_mobile.utils.LogUtils;
import com.telbevik.pop_mobile.utils.RNEventEmitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MCReactJavaIMModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * Listeners told when script reports that the IM web view has been shown or hidden; see
     * setIMWebViewVisible for how the flag is mapped.
     */
    public interface IMWebViewVisibleCallback {
        void onVisibleChanged(boolean visible);
    }

    /**
     * Static lists are shared by every module instance and every React context in the process, so
     * registrations outlive one instance unless they are removed.
     */
    public static List<IMWebViewVisibleCallback> callbacks = new ArrayList<>();
    /**
     * Replaced each time openWebview runs and set to null on destroy, so it refers to the context
     * that opened the most recent web view.
     */
    public static RNEventEmitter eventEmitter;
    public static List<RNEventEmitter> eventEmitters = new ArrayList<>();

    Handler mainHandler = new Handler(Looper.getMainLooper());
    private ReactContext mReactContext;
    private final RNEventEmitter ownEmitter;

    public interface ActivityResultCallback {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * Receives every activity result delivered to this module's context; entries stay until they
     * are removed.
     */
    public static List<ActivityResultCallback> activityResultCallbacks = new ArrayList<>();

    public MCReactJavaIMModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        // Each context's emitter is removed again when its catalyst instance is destroyed.
        ownEmitter = new RNEventEmitter(reactContext);
        // Keeping ownEmitter in a field lets onCatalystInstanceDestroy remove exactly this
        // instance's entry and leave other contexts' emitters in place.
        eventEmitters.add(ownEmitter);
        mReactContext = reactContext;
        // Registering makes onActivityResult below receive the context's results and pass them on
        // to activityResultCallbacks.
        reactContext.addActivityEventListener(this);
    }

    public static void addIMWebViewVisibleCallback(IMWebViewVisibleCallback callback) {
        callbacks.add(callback);
    }

    public static void removeIMWebViewVisibleCallback(IMWebViewVisibleCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Sends the event to every registered context; with an empty list nothing is sent and no error
     * is raised.
     */
    public static void sendEventToRN(String eventName, WritableMap data) {
        for (RNEventEmitter emitter : eventEmitters) {
            emitter.sendEventToRN(eventName, data);
        }
    }

    public static void sendEventToRN(String eventName, String msg) {
        for (RNEventEmitter emitter : eventEmitters) {
            emitter.sendEventToRN(eventName, msg);
        }
    }



    public static void addActivityResultCallback(ActivityResultCallback callback) {
        activityResultCallbacks.add(callback);
    }

    @ReactMethod
    public void openFaceWebView(String url) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // The url reaches FaceActivity as the "url" intent extra. Nothing happens when there
            // is no current activity.
            Intent intent = new Intent(activity, FaceActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityResultCallback callback : activityResultCallbacks) {
            // Null entries in the callback list are skipped rather than called.
            if (callback != null) {
                callback.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @NonNull
    @Override
    public String getName() {
        return "IMModule";
    }

    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void callH5Method(ReadableMap map) throws JSONException {
        RNTWebViewManager.callH5Method(map);
    }

    @ReactMethod
    public void showNativeNotification(String info) {
        // The info string must be JSON that Gson can map onto MCNotificationInfo before the
        // notification is shown.
        MCNotificationInfo cinfo = new Gson().fromJson(info, MCNotificationInfo.class);
        LogUtils.INSTANCE.d("H5传递过来的通知信息为: " + new Gson().toJson(info));
        MessageNotificationUtil.INSTANCE.showNotification(cinfo);
    }


    @ReactMethod
    public void removeListeners(Integer count) {
    }

    @ReactMethod
    public void setIMWebViewVisible(int visible) {
        for (IMWebViewVisibleCallback callback : callbacks) {
            // The flag is inverted: 0 from script tells listeners visible is true, and any other
            // number, such as 1, gives false.
            callback.onVisibleChanged(visible == 0);
        }
    }

    @ReactMethod
    public void openWebview(String model, String url,
                            int hiddenNavigationBar, Boolean hiddenCloseBtn) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Sets the static eventEmitter to this context before the web view activity starts, so
            // code running while that activity is open can reach script through it.
            eventEmitter = new RNEventEmitter(getReactApplicationContext());
            PopWebViewActivity.Companion.start(activity, model, url, hiddenNavigationBar);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        eventEmitter = null;
        eventEmitters.remove(ownEmitter);
    }

    @ReactMethod
    public void init(String env, Promise promise) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Never rejects: success resolves {ret: 1}, and any exception during IM setup
                    // resolves {ret: 0}, so script must read ret.
                    WritableMap res = Arguments.createMap();
                    try {
                        IMUtils.INSTANCE.init(MainApplication.c(), env);
                        res.putInt("ret", 1);
                        promise.resolve(res);
                    } catch (Exception e) {
                        res.putInt("ret", 0);
                        promise.resolve(res);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void toOfficialKFChat(String appKey, String imToken) {
        RNTWebViewManager.toOfficialKFChatToH5(appKey, imToken);
    }

    @ReactMethod
    public void toChatGroup(String openId, String appKey, ReadableMap sysUserInfo) throws JSONException {
        RNTWebViewManager.toChatGroup(openId, appKey, sysUserInfo);
    }

    @ReactMethod
    public void bindPush(String deviceToken, String accountToken) {
        // Binds the push device token to the account token, using the auth account type.
        MCPushManager.INSTANCE.bindPush(MCAccountType.MCAccountTypeAuth, accountToken, deviceToken);
    }

    @ReactMethod
    public void unBindPush(String deviceToken, String accountToken) {
        MCPushManager.INSTANCE.unbindPush(MCAccountType.MCAccountTypeAuth, accountToken);
    }

    @ReactMethod
    public void appPopupClicked(ReadableMap info) {
        // The arguments are positional, following MCNotificationInfo's constructor. The fixed 0,
        // empty string, null and true fill the slots that the map does not supply.
        RNTWebViewManager.onAppPopupClicked(new MCNotificationInfo(0,
                info.getString("msgId"),
                info.getString("groupId"),
                "",
                info.getString("title"),
                info.getString("message"),
                info.getInt("badge"),
                null,
                true,
                info.getString("actionUrl")
        ));
    }

    @ReactMethod
    public void sendNotificationToH5(String info) {
        MCNotificationInfo cinfo = new Gson().fromJson(info, MCNotificationInfo.class);
        RNTWebViewManager.sendNotificationToH5(cinfo);
    }

    @ReactMethod
    public void handleBackPress() {
        // Posted to the main looper because React methods run off the UI thread and the web view
        // must be touched on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RNTWebViewManager.handleBackPress();
            }
        });

    }


}
