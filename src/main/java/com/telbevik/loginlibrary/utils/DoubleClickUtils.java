/*
 * Throttles repeated taps with one static timestamp shared by every caller. isFastClick returns
 * true only when more than 1000 ms have passed since the previous call, so a true result means the
 * tap may proceed.
 */
package com.telbevik.loginlibrary.utils;

public class DoubleClickUtils {
    /**
     * Starts at class-load time, so a call within 1000 ms of loading returns false.
     */
    private static long lastClickTime = System.currentTimeMillis();

    private static final int MIN_DELAY_TIME= 1000;  // 两次点击间隔不能少于1000ms

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > MIN_DELAY_TIME) {
            flag = true;
        }
        // Updated even when the call returns false, so a steady stream of taps under 1000 ms apart
        // never passes.
        lastClickTime = curClickTime;
        return flag;
    }
}
