/*
 * Static UI helpers: an Rx seconds countdown, dp/px conversion from the display density held by
 * Global's context, two ButtonItem presets, and a debounce check for repeated clicks. The two
 * isFastClick overloads share one lastClickTime, so a call to either one resets the window for
 * both.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.uikit.alert.ButtonItem;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class UIUtils {

    private static Handler handler;
    private static Toast toast;

    /**
     * Observable.interval emits 0, 1, 2, … one interval apart. These are mapped to time minus the
     * count and cut off after time + 1 items, so time = 3 emits 3, 2, 1, 0 and then completes.
     * time is narrowed to int first.
     */
    public static Observable<Long> countDown(long initialDelay, long interval, long time) {
        int intTime = (int) time;
        return Observable.interval(initialDelay, interval, TimeUnit.SECONDS)
                .map(increaseTime -> intTime - increaseTime)
                .take(intTime + 1);
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
     * becomes 28. With no context the value is only truncated.
     */
    public static int dip2px(double dpValue) {
        if (Global.getContext() != null) {
            final float scale = Global.getContext().getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } else {
            return (int) dpValue;
        }
    }

    /**
     * Same preset as greenButton except for the colour resource.
     */
    public static ButtonItem grayButton(Context context) {
        int text = R.color.p_color_666666;
        int px = 1;
        int unit = 16;
        return new ButtonItem().textColorRes(text).textSizeUnit(px).textSize(unit);
    }

    public static ButtonItem greenButton(Context context) {

        int text = R.color.app_style_color;

        int px = 1;

        int unit = 16;
        return new ButtonItem().textColorRes(text).textSizeUnit(px).textSize(unit);
    }

    /**
     * new Handler() binds to the calling thread's looper, so the check makes sure the stored
     * handler posts to the main thread.
     */
    public static void init() {
        if (!isInMainThread()) {
            throw new RuntimeException("must be called in main thread");
        }
        handler = new Handler();
    }

    private static long lastClickTime;


    /**
     * 用于控制点击间隔，默认500ms内点击无效
     */
    public static synchronized boolean isFastClick() {
        // lastClickTime starts at 0, so the first call returns false. Every call records its time,
        // so steady rapid clicks keep returning true.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD < 500;
    }

    /**
     * Inverse of dip2px with the same rounding. For example, 28 px at density 2.75 is 10.18 + 0.5,
     * which becomes 10.
     */
    public static int px2dip(double pxValue) {
        if (Global.getContext() != null) {
            final float scale = Global.getContext().getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } else {
            return (int) pxValue;
        }
    }

    /**
     * 用于控制点击间隔，指定间隔（毫秒）内点击无效
     */
    public static synchronized boolean isFastClick(long value) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD < value;
    }

    /**
     * 判断当前线程是否为主线程
     */
    private static boolean isInMainThread() {
        return (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
    }
}
