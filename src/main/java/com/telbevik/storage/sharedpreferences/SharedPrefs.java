/*
 * Key-value storage backed by one MMKV instance, with typed getters and chainable putters that
 * delegate directly to MMKV. On construction, any entries still in the Android SharedPreferences
 * file of the same name are copied into MMKV, and that file is then emptied. The MMKV instance is
 * created once per object and shared by every accessor. Each put method writes immediately; there
 * is no separate commit step.
 */
package com.telbevik.storage.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class SharedPrefs {
    /**
     * Public, so callers can reach MMKV features that these wrappers do not cover.
     */
    public MMKV mmkv;

    public SharedPrefs(Context context) {
        // Uses the same file name Android gives the app's default SharedPreferences, so values
        // already stored there are migrated.
        this(context, context.getPackageName() + "_preferences");
    }

    public SharedPrefs(Context context, String spTableName) {
        Log.d("MyTag", "--SharedPrefs spTableName : "+spTableName);
        SharedPreferences old = context.getSharedPreferences(spTableName, Context.MODE_PRIVATE);
        // MMKV must already have been initialized in the process before this call, or the library
        // cannot open the store.
        mmkv = MMKV.mmkvWithID(spTableName);
        //update preferences
        if (old.getAll() != null && old.getAll().size() > 0) {
            // Migration runs only when the old file still holds entries, so a store that has
            // already been migrated skips this branch.
            mmkv.importFromSharedPreferences(old);
            // Emptying the old file keeps a later construction from re-importing stale values over
            // newer MMKV writes.
            old.edit().clear().apply();
        }
    }

    /**
     * With no default given, a missing key yields MMKV's own fallback for the type.
     */
    public boolean getBoolean(String key) {
        return mmkv.decodeBool(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    /**
     * Wipes only this MMKV store; the old SharedPreferences file was already cleared during
     * migration.
     */
    public void clear() {
        mmkv.clearAll();
    }

    public byte[] getBytes(String key) {
        return mmkv.decodeBytes(key);
    }

    public double getDouble(String key) {
        return mmkv.decodeDouble(key);
    }

    public double getDouble(String key, double defaultValue) {
        return mmkv.decodeDouble(key, defaultValue);
    }

    public float getFloat(String key) {
        return mmkv.decodeFloat(key);
    }

    public float getFloat(String key, float defaultValue) {
        return mmkv.decodeFloat(key, defaultValue);
    }

    public int getInt(String key) {
        return mmkv.decodeInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }


    public <T extends Parcelable> T getParcelable(final String key, Class<T> tClass) {
        return mmkv.decodeParcelable(key, tClass);
    }

    public <T extends Parcelable> T getParcelable(final String key, Class<T> tClass, T defaultValue) {
        return mmkv.decodeParcelable(key, tClass, defaultValue);
    }

    public long getLong(String key) {
        return mmkv.decodeLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }


    public String getString(String key) {
        return mmkv.decodeString(key);
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        return mmkv.decodeStringSet(key);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return mmkv.decodeStringSet(key, defaultValue);
    }

    /**
     * Returns this so writes can be chained, for example putInt("a", 1).putString("b", "x").
     */
    public SharedPrefs putBoolean(String key, boolean value) {
        mmkv.encode(key, value);
        return this;
    }

    public SharedPrefs putBytes(String key, byte[] value) {
        mmkv.encode(key, value);
        return this;
    }

    public SharedPrefs putDouble(String key, double value) {
        mmkv.encode(key, value);
        return this;
    }

    public SharedPrefs putFloat(String key, float value) {
        mmkv.encode(key, value);
        return this;
    }

    public SharedPrefs putInt(String key, int value) {
        mmkv.encode(key, value);
        return this;
    }


    public SharedPrefs putParcelable(String key, Parcelable value) {
        mmkv.encode(key, value);
        return this;
    }

    public SharedPrefs putLong(String key, long value) {
        mmkv.encode(key, value);
        return this;
    }

    public SharedPrefs putString(String key, String value) {
        mmkv.encode(key, value);
        return this;
    }

    public SharedPrefs putStringSet(String key, Set<String> value) {
        mmkv.encode(key, value);
        return this;
    }


    public String[] getAllKeys() {
        return mmkv.allKeys();
    }

    /**
     * Deletes one key; a later getter without a default then falls back as if the key were never
     * written.
     */
    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }
}
