/*
 * Keeps string key-value pairs in one MMKV store named by mTAG, shared through a lazily built
 * singleton. On first construction it initializes MMKV, opens that store, and moves any entries
 * left in the SharedPreferences file of the same name into it. Every read, single or batched, goes
 * through getItem, so a missing key comes back as the empty default rather than null.
 */
package com.telbevik.react.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class MCRNStorage {

    /**
     * Static but assigned in the constructor, so every construction, including a direct call to
     * the public constructor, replaces the store all callers see.
     */
    private static MMKV storage;

    public static final String mTAG = "mc_storage";

    private static volatile MCRNStorage sInstance = null;

    /**
     * Double-checked locking on the volatile sInstance builds the instance once; the context only
     * matters on that first call and later contexts are ignored.
     */
    public static MCRNStorage getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MCRNStorage.class) {
                if (sInstance == null) {
                    sInstance = new MCRNStorage(context);
                }
            }

        }
        return sInstance;
    }

    public MCRNStorage(Context context) {
        MMKV.initialize(context);
        storage = MMKV.mmkvWithID(mTAG);
        /**
         * sp 升级到 mmkv，需要迁移之前的数据
         */
        SharedPreferences sp = context.getSharedPreferences(mTAG, Context.MODE_PRIVATE);
        // Migration runs only when the old file still has entries; clearing it afterwards keeps
        // later launches from importing stale values over newer MMKV ones.
        if (sp.getAll().size() > 0) {
            storage.importFromSharedPreferences(sp);
            sp.edit().clear().apply();
        }
    }

    /**
     * Results keep key order, one entry per key, duplicates included.
     */
    public List<String> getItems(List<String> keys) {
        List<String> resultList = new ArrayList();
        for (int i = 0; i < keys.size(); i++) {
            resultList.add(getItem(keys.get(i)));
        }
        return resultList;
    }

    public void removeItems(ReadableArray keys) {
        for (int i = 0; i < keys.size(); i++) {
            storage.removeValueForKey(keys.getString(i));
        }
    }

    public String [] getItems(String[] keys) {
        String [] values = new String[keys.length];
        for (int i = 0; i < keys.length; i ++) {
            values[i] = getItem(keys[i]);
        }
        return values;
    }

    public WritableArray getItems(ReadableArray keys) {
        WritableArray resultArray = new WritableNativeArray();
        for (int i = 0; i < keys.size(); i++) {
            resultArray.pushString(getItem(keys.getString(i)));
        }
        return resultArray;
    }

    /**
     * Removes every key in this MMKV store only.
     */
    public void clear() {
        storage.clearAll();
    }

    public String getItem(String key) {
        return storage.decodeString(key, "");
    }

    public void removeItem(String key) {
        storage.removeValueForKey(key);
    }

    public void setItem(String key, String value) {
        storage.encode(key, value);
    }


}
