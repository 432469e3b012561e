package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's configuration entry (Umeng is not served by any registry
 * here). It sends nothing; it keeps what the app configured.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** The application context and device type of the last init; null before init. */
    public static Context initContext;
    public static int deviceType;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.initContext = context.getApplicationContext();
        UMConfigure.deviceType = deviceType;
    }
}
