/*
 * Stores and reads values in one private SharedPreferences file, keeping objects as Gson JSON
 * strings. The preferences handle lives in a static field that init must fill first. Until then
 * every write is silently skipped and every read returns its fallback: an empty string, the given
 * default, or null. Writes use apply, so they are queued to disk asynchronously but are visible to
 * reads at once.
 */
package com.mc.rnqualitylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

public class SPHelper {

    private static volatile SPHelper sInstance = null;

    private SPHelper() {

    }

    private static final String mTAG = "mc_quality_storage";
    /**
     * Static, so one init call serves every caller; calling init again replaces the handle.
     */
    private static SharedPreferences mPreferences;
    /**
     * Each write takes a fresh editor, so this field carries no state from one call to the next.
     */
    private static SharedPreferences.Editor mEditor;

    public static SPHelper getInstance() {
        if (sInstance == null) {
            synchronized (SPHelper.class) {
                if (sInstance == null) {
                    sInstance = new SPHelper();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(mTAG, Context.MODE_PRIVATE);
    }

    public void setItem(String key, String value) {
        if (mPreferences == null) {
            return;
        }
        mEditor = mPreferences.edit();
        mEditor.putString(key, value);
        mEditor.apply();
    }

    public void setItem(String key, int value) {
        if (mPreferences == null) {
            return;
        }
        mEditor = mPreferences.edit();
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    public void setItem(String key, long value) {
        if (mPreferences == null) {
            return;
        }
        mEditor = mPreferences.edit();
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    public void setItem(String key, boolean value) {
        if (mPreferences == null) {
            return;
        }
        mEditor = mPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    /**
     * Stored through Gson rather than Java serialization, so it must be read back with
     * getItem(key, Class) using a class that Gson can map.
     */
    public void setItem(String key, Serializable value) {
        if (mPreferences == null) {
            return;
        }
        mEditor = mPreferences.edit();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(value);
        mEditor.putString(key, jsonStr);
        mEditor.apply();
    }

    /**
     * A missing key and a store that was never initialised both give "", so callers cannot tell
     * the two apart.
     */
    public String getItem(String key) {
        if (mPreferences == null) {
            return "";
        }
        return mPreferences.getString(key, "");
    }

    /**
     * The overload is chosen by the type of the second argument: getItem(k, 0) reads an int and
     * getItem(k, 0L) reads a long. Reading a key that was stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public int getItem(String key, int defInt) {
        if (mPreferences == null) {
            return defInt;
        }
        return mPreferences.getInt(key, defInt);
    }

    public long getItem(String key, long defLong) {
        if (mPreferences == null) {
            return defLong;
        }
        return mPreferences.getLong(key, defLong);
    }

    /**
     * Returns a boxed Boolean, though it is never null here.
     */
    public Boolean getItem(String key, boolean defBoolean) {
        if (mPreferences == null) {
            return defBoolean;
        }
        return mPreferences.getBoolean(key, defBoolean);
    }

    public <T> T getItem(String key, Class<T> clazz) {
        if (mPreferences == null) {
            return null;
        }
        // A missing key reads as "", which Gson turns into null, so callers get null both for a
        // missing key and before init.
        String jsonStr = mPreferences.getString(key, "");
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, clazz);
    }

    public void removeItem(String key) {
        if (mPreferences == null) {
            return;
        }
        mEditor = mPreferences.edit();
        mEditor.remove(key).apply();
    }
}
