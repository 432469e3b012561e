/*
 * Reads and writes long and string values in one SharedPreferences file named "aegis", which is
 * opened on first use and kept in a static field. On Android N and later the file comes from
 * device-protected storage, and otherwise from the application context. Every accessor goes
 * through getPrefs, so the Context passed on the first call decides which storage is used.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferenceStore {

    public static SharedPreferences prefs;

    /**
     * Synchronized so that concurrent first calls open the file only once.
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // use device-protected storage where available
                prefs = context.createDeviceProtectedStorageContext()
                        .getSharedPreferences("aegis", Context.MODE_PRIVATE);
            } else {
                prefs = context.getApplicationContext()
                        .getSharedPreferences("aegis", Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    public static long getLong2(String key, long defaultValue, Context context) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue, Context context) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putLong2(String key, long value, Context context) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void putString2(String key, String value, Context context) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
