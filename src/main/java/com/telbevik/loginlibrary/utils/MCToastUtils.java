/*
 * Shows text toasts through the application context from Global.getContext(); the Context
 * arguments of the overloads are not used. The overloads differ only in duration and gravity, and
 * each catches and prints any exception, so a failed toast never reaches the caller. The timed
 * overload keeps one toast visible longer than a standard duration by re-showing it on a Timer
 * until a second Timer cancels both.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.telbevik.loginlibrary.global.Global;

import java.util.Timer;
import java.util.TimerTask;

public class MCToastUtils {

    public static void showLongToast(Context context, String showContent) {
        if (showContent == null) {
            return;
        }
        try {
            Toast toast = Toast.makeText(Global.getContext(), null, Toast.LENGTH_LONG);
            toast.setText(showContent);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(Context context, String showContent) {
        if (showContent == null) {
            return;
        }
        try {
            Toast toast = Toast.makeText(Global.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(showContent);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String showContent) {
        if (showContent == null)
            return;
        try {
            Toast toast = Toast.makeText(Global.getContext(), null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.setText(showContent);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(final String text) {
        try {
            // Unlike the context overloads, which only skip null, this one also skips an empty
            // string.
            if (TextUtils.isEmpty(text)) return;
            Toast toast = Toast.makeText(Global.getContext(), null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.setText(text);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-shows the long toast every 3000 ms from time 0 until duration ms have passed, then
     * cancels the toast and the repeating timer. With duration 7000 it is shown at 0, 3000 and
     * 6000 ms and removed at 7000 ms.
     */
    public static void showToast(final String text, long duration) {
        final Toast toast = Toast.makeText(Global.getContext(), text, Toast.LENGTH_LONG);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);

        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, duration);
    }
}
