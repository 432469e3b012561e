/*
 * Exposes a React Native module named NativeSupport. Its promise methods answer JS queries about
 * network type and camera permission, and its void methods restart the app, start screenshot
 * watching and set up sharing. startWatchingScreenShot leads through registerFileObserver to
 * gotoSet. When notifications are off, gotoSet shows an AlertDialogUtil prompt and, after any
 * button press, keeps it hidden for two days using a date stored in MCRNStorage under "showDate".
 * Every method uses the ReactApplicationContext captured by the constructor, and the anonymous
 * dialog callback reaches it through contextOf.
 */
package com.telbevik.pop_mobile.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telbevik.pop_mobile.MainActivity;
import com.telbevik.pop_mobile.MainApplication;
import com.telbevik.pop_mobile.MethodInvoker;
import com.telbevik.pop_mobile.WechatHelper;
import com.telbevik.pop_mobile.utils.AlertDialogUtil;
import com.telbevik.pop_mobile.utils.screenshot.ScreenShotFileObserverManager;
import com.telbevik.react.storage.MCRNStorage;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class NativeSupport extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactApplicationContext;
    private Promise promise;

    public NativeSupport(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactApplicationContext = reactContext;
    }

    /**
     * JS finds this module in NativeModules by the string returned here, so renaming it breaks
     * every caller.
     */
    @Override
    public String getName() {
        return "NativeSupport";
    }

    /**
     * React Native's NativeEventEmitter calls addListener and removeListeners on the module it
     * wraps, so both methods exist for those calls to resolve.
     */
    @ReactMethod
    public void addListener(String eventName) {
        // No-op.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // No-op.
    }

    /**
     * Worked case: a button press on day D stores D+2. On D and D+1, compareTo is negative and
     * nothing shows; from D+2 on, the prompt shows again. The dates are compared as strings, which
     * matches calendar order only because the pattern has fixed, zero-padded year, month and day
     * fields.
     */
    private void gotoSet(Activity activity) {
        try {
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(System.currentTimeMillis());
            final String day = formatter.format(date);
            String showDate = MCRNStorage.getInstance(activity).getItem("showDate");
            // The prompt appears when nothing is stored yet or when today is on or after the stored date;
            // a date later than today, as written after a click, suppresses it.
            if (showDate == null || showDate.isEmpty() || day.compareTo(showDate) >= 0) {
                new AlertDialogUtil(activity, AlertDialogUtil.getNotificationDialogBean(), new AlertDialogUtil.CallBack() {
                    @Override
                    public void btnClick(String s, int pos) {
                        Date date = new Date(System.currentTimeMillis());
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(date);
                        // The two-day hold is written before the code is checked, so "cancel" also
                        // silences the prompt until D+2.
                        calendar.add(Calendar.DATE, 2);
                        date = calendar.getTime();
                        String dayAfter = formatter.format(date);
                        MCRNStorage.getInstance(activity).setItem("showDate", dayAfter);
                        if ("ok".equalsIgnoreCase(s)) {
                            Intent intent = new Intent();
                            // Settings.EXTRA_APP_PACKAGE exists from API 26. Below that, the
                            // package name and uid are passed under the plain "app_package" and
                            // "app_uid" keys instead.
                            if (Build.VERSION.SDK_INT >= 26) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, contextOf(NativeSupport.this).getPackageName());
                            } else {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra("app_package", contextOf(NativeSupport.this).getPackageName());
                                intent.putExtra("app_uid", contextOf(NativeSupport.this).getApplicationInfo().uid);
                            }
                            // The start comes from the application context rather than an
                            // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            contextOf(NativeSupport.this).startActivity(intent);
                        }
                    }
                }).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Calls a method declared on the object's own class, not its superclasses, after
     * setAccessible, through MethodInvoker.invoke. Parameter types are the runtime classes of the
     * arguments, so a method taking int will not match an Integer argument. A null element makes
     * getClass throw, which the general catch logs, and a null argument array means no parameters.
     * A null object, an empty name or a missing method yields null, as does any caught failure.
     */
    public static Object invokeDeclaredMethod(Object object, String methodName, Object[] arrayOfArguments) {
        if (object == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Class<?> aClass = object.getClass();
        Object obj = null;
        try {
            Class[] arrayOfArgumentClasses = null;
            if (arrayOfArguments != null) {
                arrayOfArgumentClasses = new Class[arrayOfArguments.length];
                for (int i = 0; i < arrayOfArguments.length; i++) {
                    arrayOfArgumentClasses[i] = arrayOfArguments[i].getClass();
                }
            }
            Method declaredMethod = aClass.getDeclaredMethod(methodName, arrayOfArgumentClasses);
            declaredMethod.setAccessible(true);
            obj = MethodInvoker.invoke(declaredMethod, object, arrayOfArguments);
        } catch (NoSuchMethodException e) {
            Log.i("reflect",
                    "method " + methodName + " not found in " + object.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Static accessor for the captured context, used by the anonymous dialog callback in gotoSet.
     */
    public static ReactApplicationContext contextOf(NativeSupport nativeSupport) {
        return nativeSupport.reactApplicationContext;
    }

    /**
     * An exception leaves the result false, so a failed check counts as notifications off and
     * leads to the prompt.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean areNotificationsEnabled = false;
        try {
            areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areNotificationsEnabled;
    }

    /**
     * The observer is registered before the notification check, so watching starts whether or not
     * the prompt appears.
     */
    private void registerFileObserver(Activity activity) {
        ScreenShotFileObserverManager.getInstance().registerFileObserver();
        // With notifications off, the user is asked to turn them on (at most once per stored day).
        if (!isNotificationEnabled(reactApplicationContext)) {
            gotoSet(activity);
        }
    }

    /**
     * Resolves an empty string every time, so JS callers always get a resolved promise, never a
     * rejection.
     */
    @ReactMethod
    public void getMno(Promise promise){
        promise.resolve("");
    }

    @ReactMethod
    public void getNet(Promise promise){
        // Resolves the active network's type in lower case ("wifi", "mobile"), or "no network".
        promise.resolve(getNetWorkStatus(reactApplicationContext));
    }

    /**
     * Like getMno, it resolves an empty string on every call.
     */
    @ReactMethod
    public void getSN(Promise promise){
        promise.resolve("");
    }

    /**
     * Only checks whether CAMERA is already granted and resolves that boolean; it shows no
     * permission request. With no current activity it resolves false.
     */
    @ReactMethod
    public void requestPermissionPhoto(Promise promise){
        Activity activity = getCurrentActivity();
        if(activity!=null){
            boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            promise.resolve(granted);
        }else {
            promise.resolve(false);
        }
    }

    /**
     * Launches MainActivity in a new task and then kills this process; the launch has to be issued
     * first, because nothing after killProcess runs.
     */
    @ReactMethod
    public void restartApp() {
        Intent mStartActivity = new Intent(MainApplication.getAppContext(), MainActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getAppContext().startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Does nothing without a current activity. From API 23 (M), READ_EXTERNAL_STORAGE and
     * READ_PHONE_STATE must both be granted already, or the call returns silently. Below 23,
     * permissions are granted at install, so registration goes ahead.
     */
    @ReactMethod
    public void startWatchingScreenShot() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    registerFileObserver(activity);
                }
            } else {
                registerFileObserver(activity);
            }
        }
    }

    /**
     * Returns "no network" when there is no active network or it is not connected. WIFI and MOBILE
     * map to fixed words. Any other type uses its type name, lowercased with Locale.ROOT so the
     * result does not depend on the device language; for example, a type name "ETHERNET" becomes
     * "ethernet". String.valueOf turns a null type name into "null".
     */
    public static String getNetWorkStatus(Context context) {
        String result = "no network";
        NetworkInfo info = MethodInvoker.getActiveNetworkInfo((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (info != null && info.isConnected()) {
            int type = info.getType();
            result = type == ConnectivityManager.TYPE_WIFI ? "wifi" : type == ConnectivityManager.TYPE_MOBILE ? "mobile"
                    : String.valueOf(info.getTypeName()).toLowerCase(Locale.ROOT);
        }
        return result;
    }

    /**
     * A null or empty appId is replaced by the built-in default before WechatHelper.init receives
     * the captured context.
     */
    @ReactMethod
    public void weixinShareInit(String appId) {
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WECHAT_APP_ID";
        }
        WechatHelper.init(reactApplicationContext, appId);
    }

}
