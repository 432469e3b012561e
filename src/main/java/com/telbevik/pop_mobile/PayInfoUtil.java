/*
 * Parses the stored user JSON with Gson into LocalUserInfo. It gives out the ticket as the session
 * id and the auth token, each falling back to an empty string when the record or the field is
 * absent. The device id is passed straight through from DeviceIdUtil.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telbevik.pop_mobile.jsi.bean.LocalUserInfo;
import com.telbevik.react.storage.MCRNStorage;

/**
 * The signed-in user's session and token as the JS side stored them (RN storage "popUserInfo"),
 * and the device id; empty strings when nobody is signed in.
 */
public class PayInfoUtil {

    /**
     * Storage is read and parsed again on each call, with no cache, so the next getter call sees
     * whatever was stored last.
     */
    private static LocalUserInfo userInfo() {
        String json = MCRNStorage.getInstance(MainApplication.c()).getItem("popUserInfo");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, LocalUserInfo.class);
    }

    public static String getSessionId() {
        LocalUserInfo info = userInfo();
        return info != null && info.getTicket() != null ? info.getTicket() : "";
    }

    public static String getAuthToken() {
        LocalUserInfo info = userInfo();
        return info != null && info.getAuthToken() != null ? info.getAuthToken() : "";
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }
}
