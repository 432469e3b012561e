package cn.telbevik.rtc.push;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.telbevik.rtc.push.umeng.UMPushSdk;
import cn.telbevik.rtc.push.utils.LogUtilKt;

import com.telbevik.pop_mobile.Function1;
import com.telbevik.pop_mobile.KotlinChecksKt;
import com.telbevik.pop_mobile.UnitInstance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the context in a static field. init or preInit must run before any getter that needs the
 * context.
 */
@SuppressLint("StaticFieldLeak")
public final class RtcPushSdk {

    public static final RtcPushSdk INSTANCE = new RtcPushSdk();

    private RtcPushSdk() {
    }

    /**
     * Listener sets keep their registration order and ignore duplicates. Each set is guarded by
     * its own lock.
     */
    private static final Set<Function1<PushInfo, UnitInstance>> pushListeners = new LinkedHashSet<>();
    private static final Set<Function1<PushInfo, UnitInstance>> pushClickListeners = new LinkedHashSet<>();

    private static final Set<Function1<String, UnitInstance>> pushIdListeners = new LinkedHashSet<>();

    public static Context context;

    public final void setContext$push_sdk_release(Context context) {
        RtcPushSdk.context = context;
    }

    @NotNull
    public final Context getContext$push_sdk_release() {
        Context context = RtcPushSdk.context;
        if (context == null) {
            KotlinChecksKt.throwUninitializedPropertyAccessException("context");
        }
        return context;
    }

    private static String resName;

    @Nullable
    public final String getResName() {
        return resName;
    }

    public final void setResName(@Nullable String str) {
        resName = str;
    }

    /**
     * Sets the context before starting the push SDK, because the SDK start may need it.
     */
    public final void init(@NotNull Context context) {
        RtcPushSdk.context = context;
        UMPushSdk.INSTANCE.init();
    }

    public final void preInit(@NotNull Context context) {
        RtcPushSdk.context = context;
        UMPushSdk.INSTANCE.preInit();
    }

    @NotNull
    public final String getPushId() {
        String deviceToken = UMPushSdk.INSTANCE.getDeviceToken();
        return deviceToken != null ? deviceToken : "";
    }

    @NotNull
    public final Set<Function1<PushInfo, UnitInstance>> getPushListeners$push_sdk_release() {
        return pushListeners;
    }

    @NotNull
    public final Set<Function1<PushInfo, UnitInstance>> getPushClickListeners$push_sdk_release() {
        return pushClickListeners;
    }

    public final void registerNotificationClickListener(@NotNull Function1<? super PushInfo, UnitInstance> listener) {
        Set<Function1<PushInfo, UnitInstance>> map = RtcPushSdk.pushClickListeners;
        synchronized (map) {
            RtcPushSdk.pushClickListeners.add((Function1<PushInfo, UnitInstance>) listener);
        }
    }


    public final void unregisterNotificationClickListener(@NotNull Function1<? super PushInfo, UnitInstance> listener) {
        Set<Function1<PushInfo, UnitInstance>> map = RtcPushSdk.pushClickListeners;
        synchronized (map) {
            RtcPushSdk.pushClickListeners.remove(listener);
        }
    }

    public final void registerPushIdListener(@NotNull Function1<? super String, UnitInstance> listener) {
        Set<Function1<String, UnitInstance>> map = RtcPushSdk.pushIdListeners;
        synchronized (map) {
            RtcPushSdk.pushIdListeners.add((Function1<String, UnitInstance>) listener);
        }
    }


    public final void unregisterPushIdListener(@NotNull Function1<? super String, UnitInstance> listener) {
        Set<Function1<String, UnitInstance>> map = RtcPushSdk.pushIdListeners;
        synchronized (map) {
            RtcPushSdk.pushIdListeners.remove(listener);
        }
    }

    /**
     * 注册消息监听
     */
    public final void registerPushListener(@NotNull Function1<? super PushInfo, UnitInstance> listener) {
        Set<Function1<PushInfo, UnitInstance>> map = RtcPushSdk.pushListeners;
        synchronized (map) {
            RtcPushSdk.pushListeners.add((Function1<PushInfo, UnitInstance>) listener);
        }
    }

    public final void unregisterPushListener(@NotNull Function1<? super PushInfo, UnitInstance> listener) {
        Set<Function1<PushInfo, UnitInstance>> map = RtcPushSdk.pushListeners;
        synchronized (map) {
            RtcPushSdk.pushListeners.remove(listener);
        }
    }

    /**
     * Listeners get an empty string instead of a null token. They run while the lock is held, so a
     * listener that registers or unregisters from another thread will wait.
     */
    public final void onRegister(@Nullable String str) {
        LogUtilKt.xLogE("onRegister " + str);
        Set<Function1<String, UnitInstance>> map = RtcPushSdk.pushIdListeners;
        synchronized (map) {
            for (Function1<String, UnitInstance> it : RtcPushSdk.pushIdListeners) {
                String str2 = str;
                it.invoke(str2 != null ? str2 : "");
            }
            UnitInstance unitInstance = UnitInstance.INSTANCE;
        }
    }

    /**
     * The fifth argument marks the notification as not shown in the app. The value 16 and null are
     * Kotlin default-argument plumbing. Click listeners are called in order while the set's lock
     * is held.
     */
    public final void onOfflineNotifyMessageOpened$push_sdk_release(int i, @NotNull String title, @NotNull String message, @NotNull String extra) {
        LogUtilKt.xLogE("onOfflineNotifyMessageOpened " + i + ">>" + title + ">>" + message + ">>" + extra);
        PushInfo info = new PushInfo(i, title, message, extra, false, 16, null);
        Set<Function1<PushInfo, UnitInstance>> map = RtcPushSdk.pushClickListeners;
        synchronized (map) {
            for (Function1<PushInfo, UnitInstance> it : RtcPushSdk.pushClickListeners) {
                it.invoke(info);
            }
            UnitInstance unitInstance = UnitInstance.INSTANCE;
        }
    }
}
