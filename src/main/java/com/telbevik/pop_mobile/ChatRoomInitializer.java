/*
 * A single static entry point that passes the Application to CommonUtils.init in the RTC SDK. The
 * private constructor keeps the class from being created.
 */
package com.telbevik.pop_mobile;

import android.app.Application;

import cn.telbevik.rtc.sdk.utils.CommonUtils;

/**
 * Sets up what the chat room needs from the application: the tracker of the current Activity,
 * which the input area asks when it requests permissions.
 */
public final class ChatRoomInitializer {
    private ChatRoomInitializer() {
    }

    public static void initialize(Application application) {
        CommonUtils.INSTANCE.init(application);
    }
}
