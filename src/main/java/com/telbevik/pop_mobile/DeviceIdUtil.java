/*
 * Gives the app a device identifier that persists across launches. getDeviceId reads it from the
 * "device_uuid" preferences file. Only when none is stored does it derive one with generateUuid
 * and write it back with saveDeviceId. The UUID is name-based on the Android ID when that value is
 * usable and random otherwise, so a random fallback stays fixed once it is saved. The preferences
 * handle and the last loaded id sit in static fields shared by every caller.
 */
package com.telbevik.pop_mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.UUID;

public class DeviceIdUtil {
    public static String deviceId;
    public static SharedPreferences prefs;

    @SuppressLint({"HardwareIds"})
    @NonNull
    public static UUID generateUuid(@NonNull Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            AppLog.logger.logDebug("Settings.Secure.getString androidId:" + androidId);
            // An empty Android ID, or this one fixed value, gives a random UUID instead of a
            // name-based one.
            if ("9774d56d682e549c".equals(androidId) || TextUtils.isEmpty(androidId)) {
                return UUID.randomUUID();
            }
            AppLog.logger.logDebug("!\"9774d56d682e549c\".equals(androidId) id:" + UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString());
            // nameUUIDFromBytes is deterministic, so the same Android ID always maps to the same
            // id string.
            return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            AppLog.logger.logErrorWithThrowable("generateUUID error", e);
            return UUID.randomUUID();
        }
    }

    @NonNull
    public static String getDeviceId(@NonNull Context context) {
        deviceId = loadDeviceId(context);
        AppLog.logger.logDebug("load deviceId:" + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            // The lock and the second emptiness check stop concurrent first callers from each
            // generating and saving a different id.
            synchronized (DeviceIdUtil.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = generateUuid(context).toString();
                    AppLog.logger.logDebug("generateUUID deviceId:" + deviceId);
                    saveDeviceId(context, deviceId);
                }
            }
        }
        return deviceId;
    }

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Mode 0 keeps the file private to the app, and the first context passed fixes the
            // cached instance for every later call.
            prefs = context.getSharedPreferences("device_uuid", 0);
        }
        return prefs;
    }

    public static void saveDeviceId(Context context, String value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString("deviceId", value);
        // commit writes synchronously, so the id is on disk before getDeviceId returns it.
        edit.commit();
    }

    @Nullable
    public static String loadDeviceId(Context context) {
        // Gives "" rather than null when nothing is stored, which is what the emptiness checks in
        // getDeviceId test for.
        return getPrefs(context).getString("deviceId", "");
    }
}
