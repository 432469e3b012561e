/*
 * A typed wrapper over the private SharedPreferences file named im_core, which it fetches from the
 * SDK application context on each call. setValue and getValue branch on the runtime type of the
 * value or default and support String, Integer, Long, Boolean and Float. clearData empties the
 * file. Writes go through apply, so they are queued to disk asynchronously rather than committed
 * before the method returns.
 */
package cn.telbevik.rtc.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telbevik.rtc.sdk.IMSDKKt;

public final class SPUtils {

    private static final String name = "im_core";
    public static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {}

    public static <V> void setValue(String key, V value) {
        SharedPreferences sp = IMSDKKt.application().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // A value of any other type, such as a Double or null, matches no branch, so apply commits
        // an empty edit and nothing is stored.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <V> V getValue(String key, V defValue) {
        SharedPreferences sp = IMSDKKt.application().getSharedPreferences(name, Context.MODE_PRIVATE);
        // The default's type picks the getter and must match the stored type, since
        // SharedPreferences throws ClassCastException on a mismatch.
        if (defValue instanceof String) {
            return (V) sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return (V) Integer.valueOf(sp.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Long) {
            return (V) Long.valueOf(sp.getLong(key, (Long) defValue));
        } else if (defValue instanceof Boolean) {
            return (V) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Float) {
            return (V) Float.valueOf(sp.getFloat(key, (Float) defValue));
        }
        // A default of an unsupported type or null never reaches the store and comes back
        // unchanged.
        return defValue;
    }

    /**
     * 清理所有数据
     */
    public final void clearData() {
        SharedPreferences sp = IMSDKKt.application().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }
}
