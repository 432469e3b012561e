/*
 * Links JavaScript, under the name MCLogin, to the passport login library and a few app helpers:
 * initialising passport, opening the login page, logging out, changing the password, toggling the
 * loading UI, showing toasts and starting the browser core. A successful login is reported as an
 * "EventLoginSuccess" device event. Logout and password change settle a promise that is kept in
 * the mPromise field. The passport object comes from PassportUtils, so the init methods have to
 * run before the others. Listeners are stored in fields and passed to the passport calls.
 */
package com.telbevik.pop_mobile.reactnative;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.pop_mobile.LoginListener;
import com.telbevik.pop_mobile.LogoutListener;
import com.telbevik.pop_mobile.MainApplication;
import com.telbevik.pop_mobile.UpdateListener;
import com.telbevik.pop_mobile.utils.LogUtils;
import com.telbevik.pop_mobile.utils.PassportUtils;
import com.telbevik.pop_mobile.utils.screenshot.ScreenShotFileObserverManager;
import com.tencent.smtt.sdk.QbSdk;

public class MCReactJavaLoginModule extends ReactContextBaseJavaModule {

    private static final String YUNTU_ID = "24";
    /**
     * Holds the promise of the most recent logout or changePassword call; the listener fields
     * below settle whichever promise was stored last.
     */
    private Promise mPromise;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    public MCReactJavaLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    @Override
    public String getName() {
        return "MCLogin";
    }

    @ReactMethod
    public void showToast(String msg) {
        // A null message is ignored. Any failure while building or showing the toast is printed
        // and not passed to script.
        if (msg == null) return;
        try {
            // The toast is made with null text and its text is set afterwards, so the message is
            // applied through setText.
            Toast toast = Toast.makeText(Global.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void agreedInitPassport(ReadableMap map) {
        // Does the same as initPassport: both pass the map straight to PassportUtils.init.
        PassportUtils.INSTANCE.init(MainApplication.c(), map);
    }

    @ReactMethod
    public void initPassport(ReadableMap map) {
        PassportUtils.INSTANCE.init(MainApplication.c(), map);
    }

    @ReactMethod
    public void initTBS() {
        // Browser core setup is posted to the main thread. Its completion callbacks are empty and
        // any exception is swallowed, so script gets no signal about the result.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    QbSdk.initX5Environment(MainApplication.c(), new QbSdk.PreInitCallback() {
                        @Override
                        public void onCoreInitFinished() {

                        }

                        @Override
                        public void onViewInitFinished(boolean b) {

                        }
                    });
                } catch (Exception e) {

                }

            }


        });

    }

    @ReactMethod
    public void showWithFunctionIndex(int index, Promise mPromise) {
        // Resolves a fixed message string and does nothing else, whatever the index.
        mPromise.resolve("此方法暂提使用");
    }

    @ReactMethod
    public void onCustomRequestFailed() {
        PassportUtils.INSTANCE.getMcAuth().onCustomRequestFailed();
    }

    @ReactMethod
    public void quitLog() {
        PassportUtils.INSTANCE.getMcAuth().closeLoginPage();
    }

    @ReactMethod
    public void login() {
        // The result does not come back through a promise: loginListener sends EventLoginSuccess
        // to script when login succeeds, and a close produces no event.
        PassportUtils.INSTANCE.getMcAuth()
                .login(getCurrentActivity(), 8, loginListener);
    }

    @ReactMethod
    public void logout(Promise mPromise) {
        this.mPromise = mPromise;
        PassportUtils.INSTANCE.getMcAuth().logout(logoutListener);
    }



    @ReactMethod
    public void changePassword(Promise mPromise) {
        this.mPromise = mPromise;
        // Shares mPromise with logout; updateListener resolves it when the change succeeds.
        PassportUtils.INSTANCE.getMcAuth().update(getCurrentActivity(), 6, updateListener);
    }

    @ReactMethod
    public void showLoading() {
        PassportUtils.INSTANCE.getMcAuth().showLoading();
    }

    @ReactMethod
    public void dismissLoading() {
        PassportUtils.INSTANCE.getMcAuth().hideLoading();
    }

    private void startWatchingScreenShot() {
        // Registers the screenshot file observer kept by its singleton manager.
        ScreenShotFileObserverManager.getInstance().registerFileObserver();
    }
    private UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onSuccess(LoginResultBean loginResultBean) {
            // Resolves errCode 0 and the result serialised to JSON as data. A userInfo map is
            // added too, which carries a phone value only when the stored phone is not empty.
            WritableMap params = Arguments.createMap();
            params.putInt("errCode", 0);
            params.putString("data", new Gson().toJson(loginResultBean));
            WritableMap userInfo = Arguments.createMap();
            String mobile = MCSharedPreferencesUtil.getString("phone");
            if (!mobile.equals("")) {
                userInfo.putString("phone", mobile);
            }
            params.putMap("userInfo", userInfo);
            mPromise.resolve(params);
        }
    };

    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onClose() {
        }

        @Override
        public void onSuccess(LoginResultBean loginResultBean) {
            // ticket and token values are not written to the log
            LogUtils.INSTANCE.d("passport登录完毕");
            WritableMap params = Arguments.createMap();
            params.putInt("errCode", 0);
            String responseString = new Gson().toJson(loginResultBean);
            LogUtils.INSTANCE.d("回传给RN的数据体已生成");
            params.putString("data", responseString);
            WritableMap userInfo = Arguments.createMap();
            // Reads the phone saved by the login library; an empty string leaves userInfo as an
            // empty map.
            String mobile = MCSharedPreferencesUtil.getString("phone");
            if (!mobile.equals("")) {
                userInfo.putString("phone", mobile);
            }
            params.putMap("userInfo", userInfo);
            // Emitted through the device event emitter, so script must subscribe to
            // EventLoginSuccess and not wait on a promise.
            emitEvent(MCReactJavaLoginModule.this, getReactApplicationContext(), "EventLoginSuccess", params);
        }
    };

    private LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void onSuccess() {
            WritableMap params = Arguments.createMap();
            params.putInt("errCode", 0);
            // Resolves the stored promise with errCode 0 and no other fields.
            mPromise.resolve(params);
        }

        // A failed logout, or one without a stored ticket, rejects the logout promise.
        @Override
        public void onError() {
            mPromise.reject("logout", "退出登录失败");
        }
    };

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        // Sends through RCTDeviceEventEmitter, which script reads with DeviceEventEmitter or
        // NativeEventEmitter listeners.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    private static void emitEvent(MCReactJavaLoginModule module, ReactContext reactContext, String eventName, WritableMap params) {
        module.sendEvent(reactContext, eventName, params);
    }

    public boolean isInMainThread() {
        // Compares the current thread's id with the main looper's thread id; it is true only on
        // the UI thread.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

}
