/*
 * Supplies the device id sent with login requests, preferring a configured id, then a stored one,
 * then a new random UUID saved for later calls, and checks phone numbers against a fixed pattern.
 */
package com.telbevik.loginlibrary.utils;

import android.text.TextUtils;

import com.telbevik.loginlibrary.global.Global;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Device id of the login requests and the phone-number check.
 */
public class DeviceInfoUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The id set through MCAuth.ConfigManager.setDeviceId, else one made on first use and kept in
     * the login store.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(Global.DEVICE_ID)) {
            return Global.DEVICE_ID;
        }
        // With no context the store is not touched and an empty string comes back; a later call
        // with a context reads or makes the id.
        if (Global.getContext() == null) {
            return "";
        }
        String id = MCSharedPreferencesUtil.getString("device_id");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            MCSharedPreferencesUtil.putString("device_id", id);
        }
        return id;
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobileNO(String phone) {
        // A null phone gives false; spaces, dashes or a +86 prefix do not match.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
