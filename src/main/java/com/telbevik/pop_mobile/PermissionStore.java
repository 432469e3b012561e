/*
 * Keeps one process-wide store over the private "permission" SharedPreferences file and records,
 * per tag, the time of the last invocation or zero.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionStore {
    public static PermissionStore instance = null;
    public SharedPreferences preferences;

    public PermissionStore(Context context) {
        this.preferences = context.getSharedPreferences("permission", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation: only the first caller's context is used; later contexts are
     * ignored.
     */
    public static PermissionStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionStore.class) {
                if (instance == null) {
                    instance = new PermissionStore(context);
                }
            }
        }
        return instance;
    }

    public void saveTimestamp(String tag, boolean invoked) {
        SharedPreferences.Editor editor = preferences.edit();
        if (invoked) {
            editor.putLong(tag, System.currentTimeMillis());
        } else {
            // Zero marks the tag as not invoked.
            editor.putLong(tag, 0);
        }
        // apply updates memory now and writes to disk in the background without reporting failure.
        editor.apply();
    }
}
