/*
 * Posts every toast to the main looper, so worker threads can call it without a Handler of their
 * own.
 */
package com.telbevik.pop_mobile.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telbevik.pop_mobile.MainApplication;

/**
 * Short toasts on the app context, from any thread.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
