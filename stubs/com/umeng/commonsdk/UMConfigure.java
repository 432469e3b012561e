/*
 * Stand-in for the Umeng common SDK (com.umeng.umsdk:common, not served here): the members this
 * project calls. It keeps the app key, channel and message secret that the app configures, which
 * the push stand-in (PushAgent) needs to register.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    static volatile String appKey;
    static volatile String channel;
    static volatile String pushSecret;
    private static volatile boolean logEnabled;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String chan) {
        appKey = key;
        channel = chan;
        log("preInit " + key + " " + chan);
    }

    public static void init(Context context, String key, String chan, int deviceType, String secret) {
        appKey = key;
        channel = chan;
        pushSecret = secret;
        // Only the flag is set and the values are kept; no Umeng service is started or contacted
        // here.
        initialized = true;
        log("init " + key + " " + chan + " type " + deviceType);
    }

    /** Analytics form: key and channel come from preInit. */
    public static void init(Context context, int deviceType, String secret) {
        init(context, appKey, channel, deviceType, secret != null ? secret : pushSecret);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getPushSecret() {
        return pushSecret;
    }

    private static void log(String msg) {
        if (logEnabled) Log.i("UMConfigure", msg);
    }
}
