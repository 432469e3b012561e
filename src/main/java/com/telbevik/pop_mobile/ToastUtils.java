/*
 * Shows short toasts through the application context of whatever context is passed. showToast only
 * forwards to show.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the upgrade dialogs.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
