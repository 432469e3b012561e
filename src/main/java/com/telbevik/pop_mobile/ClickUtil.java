/*
 * The timestamp is static and shared, and each call both tests and records it, so a tap that is
 * rejected still restarts the window.
 */
package com.telbevik.pop_mobile;

/**
 * Tap throttle: true when the last tap was less than 500 ms ago.
 */
public class ClickUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // On the first call lastClickTime is 0, so the gap is large and the tap counts as slow.
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
