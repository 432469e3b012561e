package com.tencent.mars;

/**
 * Stand-in for Mars' app events: the foreground flag is kept (the TCP stand-in has no
 * foreground/background link policy).
 */
public class BaseEvent {
    public static volatile boolean foreground;

    public static void onForeground(boolean isForeground) {
        foreground = isForeground;
    }
}
