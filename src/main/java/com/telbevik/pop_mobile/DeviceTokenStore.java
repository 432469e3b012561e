/*
 * Saves the token bean as Gson JSON under one preferences key and reads it back. Each save
 * replaces the previous value.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import com.google.gson.Gson;
import com.telbevik.devicesecurity.bean.DeviceTokenBean;

/**
 * The last device token the server issued, kept in the app's private preferences.
 */
public final class DeviceTokenStore {
    private static final String PREFS = "device_security";
    private static final String KEY = "device_token";

    private DeviceTokenStore() {
    }

    public static void save(Context context, DeviceTokenBean bean) {
        // apply updates memory at once and writes to disk in the background, so a load right after
        // a save already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(bean)).apply();
    }

    /** Null when no token was saved. */
    public static DeviceTokenBean load(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // Gson rebuilds the bean from the stored JSON. Saving null stores the text "null", which
        // fromJson turns back into null.
        return json == null ? null : new Gson().fromJson(json, DeviceTokenBean.class);
    }
}
