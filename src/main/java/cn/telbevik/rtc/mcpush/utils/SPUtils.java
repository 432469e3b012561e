/*
 * Reads, writes and clears values in the SharedPreferences file "im_core", reached through the
 * application from MCPushManagerKt; mode 0 is Context.MODE_PRIVATE. The runtime type of the value
 * passed in picks the typed getter or putter, so a key must be read with the same type it was
 * written with. Writes go through apply, which updates memory at once and saves to disk in the
 * background.
 */
package cn.telbevik.rtc.mcpush.utils;

import android.content.SharedPreferences;

import cn.telbevik.rtc.mcpush.MCPushManagerKt;

import org.jetbrains.annotations.NotNull;

public final class SPUtils {

    @NotNull
    public static final SPUtils INSTANCE = new SPUtils();

    private static final String name = "im_core";

    public final void clearData() {
        SharedPreferences sharedPreferences = MCPushManagerKt.application().getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in this file, including the device id that SystemUtil keeps here. The
        // next getDeviceId call will therefore generate and store a new UUID.
        editor.clear();
        editor.apply();
    }

    private SPUtils() {
    }

    public final <V> V getValue(@NotNull String key, V defaultValue) {
        SharedPreferences sharedPreferences = MCPushManagerKt.application().getSharedPreferences(name, 0);
        // The default's runtime type picks the getter, and the default is returned when the key is
        // absent. A null default, or an unlisted type such as Double, skips the store and returns
        // the default unchanged. Reading a key stored under another type makes SharedPreferences
        // throw ClassCastException.
        if (defaultValue instanceof String) {
            return (V) sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (V) new Integer(sharedPreferences.getInt(key, ((Number) defaultValue).intValue()));
        } else if (defaultValue instanceof Long) {
            return (V) new Long(sharedPreferences.getLong(key, ((Number) defaultValue).longValue()));
        } else if (defaultValue instanceof Boolean) {
            return (V) new Boolean(sharedPreferences.getBoolean(key, (Boolean) defaultValue));
        }else if (defaultValue instanceof Float) {
            return (V) new Float(sharedPreferences.getFloat(key, ((Number) defaultValue).floatValue()));
        }
        return defaultValue;

    }

    public final <V> void setValue(@NotNull String key, V defaultValue) {
        SharedPreferences sharedPreferences = MCPushManagerKt.application().getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only String, Integer, Long, Boolean and Float are written. Null or any other type
        // matches no branch, so apply runs with no changes and nothing is stored.
        if (defaultValue instanceof String) {
            editor.putString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            editor.putInt(key, ((Integer) defaultValue).intValue());
        } else if (defaultValue instanceof Long) {
            editor.putLong(key, ((Long) defaultValue).longValue());
        } else if (defaultValue instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) defaultValue).booleanValue());
        } else if (defaultValue instanceof Float) {
            editor.putFloat(key, ((Float) defaultValue).floatValue());
        }
        editor.apply();
    }
}
