/*
 * Looks up the status bar height at runtime by its framework resource name.
 */
package com.telbevik.pop_mobile.utils;

import android.content.Context;

/**
 * The system status bar's height.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** In pixels; 0 when the system names no such dimension. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when nothing matches, hence the 0 result.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
