/*
 * Static hub for push notifications. It holds the application Context, starts the push SDK through
 * UMPushSdk, and fans events out to three listener sets. Push-id results go to push-id listeners,
 * notifications arriving through JPush go to push listeners, and opened notifications, from JPush
 * or from an offline open, go to click listeners. Each set is a LinkedHashSet guarded by its own
 * lock, so listeners run in registration order and a listener added twice runs once. init, preInit
 * or setContext must run before getContext.
 */
package cn.telbevik.rtc.push;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.telbevik.rtc.push.umeng.UMPushSdk;
import cn.telbevik.rtc.push.utils.LogUtilKt;

import cn.jpush.android.api.NotificationMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The static field keeps whatever Context is passed in alive for as long as this class is loaded;
 * passing the application context avoids holding an Activity.
 */
@SuppressLint("StaticFieldLeak")
public final class RtcPushSdk {

    public static final RtcPushSdk INSTANCE = new RtcPushSdk();

    private RtcPushSdk() {
    }

    /**
     * These sets are public and mutable. Code that touches them directly must synchronize on the
     * set itself, as the register methods and dispatchers here do, or a concurrent change can
     * break an iteration with ConcurrentModificationException.
     */
    public static final Set<Function1<PushInfo, Unit>> pushListeners = new LinkedHashSet<>();
    public static final Set<Function1<PushInfo, Unit>> pushClickListeners = new LinkedHashSet<>();

    /**
     * Private, so only the push-id register and unregister methods and onRegister touch it.
     */
    private static final Set<Function1<String, Unit>> pushIdListeners = new LinkedHashSet<>();

    /**
     * Public and non-final, so it can be assigned directly as well as through setContext, init or
     * preInit. It stays null until one of them runs.
     */
    public static Context context;

    public static void setContext(Context context) {
        RtcPushSdk.context = context;
    }

    @NotNull
    public static Context getContext() {
        Context context = RtcPushSdk.context;
        if (context == null) {
            // Behaves like a Kotlin lateinit read: an unset context throws
            // UninitializedPropertyAccessException instead of returning null.
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        return context;
    }

    private static String resName;

    @Nullable
    public static String getResName() {
        return resName;
    }

    public static void setResName(@Nullable String resName) {
        RtcPushSdk.resName = resName;
    }

    public static void init(@NotNull Context context) {
        // The context is stored before UMPushSdk.init runs, so any getContext call made during
        // init sees it.
        RtcPushSdk.context = context;
        UMPushSdk.INSTANCE.init();
    }

    public static void preInit(@NotNull Context context) {
        RtcPushSdk.context = context;
        UMPushSdk.INSTANCE.preInit();
    }

    @NotNull
    public static String getPushId() {
        // A null token becomes an empty string, so callers never receive null.
        String deviceToken = UMPushSdk.INSTANCE.getDeviceToken();
        return deviceToken != null ? deviceToken : "";
    }

    @NotNull
    public static Set<Function1<PushInfo, Unit>> getPushListeners() {
        return pushListeners;
    }

    @NotNull
    public static Set<Function1<PushInfo, Unit>> getPushClickListeners() {
        return pushClickListeners;
    }

    public static void registerNotificationClickListener(@NotNull Function1<? super PushInfo, Unit> listener) {
        synchronized (pushClickListeners) {
            // The cast is unchecked: a listener declared for a supertype of PushInfo is stored as
            // taking PushInfo, which holds because it is only ever given PushInfo values.
            // Registering the same function object twice adds nothing.
            RtcPushSdk.pushClickListeners.add((Function1<PushInfo, Unit>) listener);
        }
    }


    public static void unregisterNotificationClickListener(@NotNull Function1<? super PushInfo, Unit> listener) {
        synchronized (pushClickListeners) {
            // Removal matches by equals, normally the same instance that was registered; a new
            // lambda with the same body is not removed.
            RtcPushSdk.pushClickListeners.remove(listener);
        }
    }

    public static void registerPushIdListener(@NotNull Function1<? super String, Unit> listener) {
        synchronized (pushIdListeners) {
            // Uses the same unchecked cast as the click listeners, for String.
            RtcPushSdk.pushIdListeners.add((Function1<String, Unit>) listener);
        }
    }


    public static void unregisterPushIdListener(@NotNull Function1<? super String, Unit> listener) {
        synchronized (pushIdListeners) {
            RtcPushSdk.pushIdListeners.remove(listener);
        }
    }

    /**
     * 注册消息监听
     */
    public static void registerPushListener(@NotNull Function1<? super PushInfo, Unit> listener) {
        synchronized (pushListeners) {
            RtcPushSdk.pushListeners.add((Function1<PushInfo, Unit>) listener);
        }
    }

    public static void unregisterPushListener(@NotNull Function1<? super PushInfo, Unit> listener) {
        synchronized (pushListeners) {
            RtcPushSdk.pushListeners.remove(listener);
        }
    }

    public static void onRegister(@Nullable String pushId) {
        LogUtilKt.xLogE("onRegister " + pushId);
        synchronized (pushIdListeners) {
            for (Function1<String, Unit> it : RtcPushSdk.pushIdListeners) {
                // A null id is passed on as an empty string, so listeners never receive null.
                // Listeners run while the lock is held, so a callback that registers or
                // unregisters a push-id listener on the same thread changes the set during
                // iteration and triggers ConcurrentModificationException.
                it.invoke(pushId != null ? pushId : "");
            }
                    }
    }

    /**
     * The fifth argument marks the notification as opened after arriving offline. Click listeners
     * are called in order while the set's lock is held.
     */
    public static void onOfflineNotifyMessageOpened(int id, @NotNull String title, @NotNull String message, @NotNull String extra) {
        LogUtilKt.xLogE("onOfflineNotifyMessageOpened " + id + ">>" + title + ">>" + message + ">>" + extra);
        PushInfo info = new PushInfo(id, title, message, extra, true);
        synchronized (pushClickListeners) {
            for (Function1<PushInfo, Unit> it : RtcPushSdk.pushClickListeners) {
                it.invoke(info);
            }
                    }
    }

    /**
     * A notification that arrived through the JPush receiver goes to the push listeners; a null
     * message is dropped.
     */
    public static void onNotifyMessageArrived(@Nullable NotificationMessage message) {
        LogUtilKt.xLogE("onNotifyMessageArrived " + message);
        if (message == null) return;
        PushInfo info = pushInfo(message);
        synchronized (pushListeners) {
            // Listeners run in registration order under the lock. A callback must not add or
            // remove push listeners on this thread, since that changes the set mid-iteration.
            for (Function1<PushInfo, Unit> it : pushListeners) {
                it.invoke(info);
            }
        }
    }

    /**
     * A notification opened through the JPush receiver goes to the click listeners.
     */
    public static void onNotifyMessageOpened(@Nullable NotificationMessage message) {
        LogUtilKt.xLogE("onNotifyMessageOpened " + message);
        if (message == null) return;
        PushInfo info = pushInfo(message);
        synchronized (pushClickListeners) {
            for (Function1<PushInfo, Unit> it : pushClickListeners) {
                it.invoke(info);
            }
        }
    }

    private static PushInfo pushInfo(NotificationMessage message) {
        // A null title, content or extras field becomes an empty string, so listeners never see
        // null fields. The extras stay in the raw string form the message carries, and the false
        // flag separates these from the offline-open path.
        return new PushInfo(message.notificationId,
                message.notificationTitle != null ? message.notificationTitle : "",
                message.notificationContent != null ? message.notificationContent : "",
                message.notificationExtras != null ? message.notificationExtras : "", false);
    }
}
