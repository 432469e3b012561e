/*
 * Static device and environment helpers: telephony lookups gated on the READ_PHONE_STATE
 * permission, a device id persisted in private SharedPreferences, network type, operator code and
 * a printable user agent. Failures in the permission-gated telephony lookups are caught, passed to
 * Log.logException and turned into null. getDeviceId is the only helper that writes state, and
 * once it has stored an id, later calls return that value without touching telephony.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;
import com.telbevik.android.sdk.analysis.RiskUtil;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.core.content.PermissionChecker;

import java.nio.charset.Charset;
import java.util.UUID;

public class Util {

    /**
     * Returns null when the permission is missing, when the service is absent, or when the call
     * throws.
     */
    static String getSimSerialNumber(Context context) {
        try {
            int status = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (status != PermissionChecker.PERMISSION_GRANTED) {
                return null;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }
            return telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            Log.logException(e);
        }
        return null;
    }

    private static String getSystemDeviceId(Context context) {
        try {
            int status = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (status != PermissionChecker.PERMISSION_GRANTED) {
                return null;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }
            // getImei is used from API 26 onward; older releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return telephonyManager.getImei();
            } else {
                return telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            Log.logException(e);
        }
        return null;
    }

    /**
     * Returns the stored id if there is one; otherwise it derives an id through the fallback chain
     * and stores it, so later calls return the same value.
     */
    static String getDeviceId(Context context) {
        final String data = "MCSDKDevice";
        final String item = "deviceId";
        SharedPreferences preferences = context.getSharedPreferences(data, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(item, null);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // (getSystemDeviceId -> Settings.Secure.ANDROID_ID -> random UUID)
        Charset charset = Charset.forName("UTF-8");
        String systemDeviceId = getSystemDeviceId(context);
        if (!TextUtils.isEmpty(systemDeviceId)) {
            // nameUUIDFromBytes builds a name-based UUID from the UTF-8 bytes, so the same
            // hardware id always maps to the same UUID string.
            deviceId = UUID.nameUUIDFromBytes(systemDeviceId.getBytes(charset)).toString();
        }
        if (TextUtils.isEmpty(deviceId)) {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(android_id)) {
                // One specific ANDROID_ID value is excluded here, and that case falls through to a
                // random UUID.
                if (!"9774d56d682e549c".equals(android_id)) {
                    deviceId = UUID.nameUUIDFromBytes(android_id.getBytes(charset)).toString();
                }
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Last resort. A random UUID would differ on each call, so it stays stable only
            // because it is saved below.
            deviceId = UUID.randomUUID().toString();
        }

        // apply writes in the background, and the id is returned without waiting for the write.
        preferences.edit().putString(item, deviceId).apply();
        return deviceId;
    }

    public static String getNetworkType(Context context) {
        RiskUtil.NetworkType networkType = RiskUtil.getNetworkType(context);
        // Maps the RiskUtil network enum to a short label; any constant not listed gives
        // "UNKNOWN".
        switch (networkType) {
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_ETHERNET:
                return "ETHERNET";
            case NETWORK_NO:
                return "NONE";
            default:
                return "UNKNOWN";
        }
    }

    static String getMCCAndMNC(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when the telephony service is unavailable.
        return telephonyManager != null ? telephonyManager.getNetworkOperator() : null;
    }

    static String getUserAgent(Context context) {
        String userAgent;
        // WebSettings.getDefaultUserAgent is available from API 17; on older releases, or if it
        // throws, the http.agent system property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            // Keeps printable ASCII codes 32 to 126 and rewrites every other character as a
            // backslash followed by u and four hex digits, e.g. a tab, code 9, becomes backslash
            // then u0009, so the result holds only ASCII.
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    static String getNonNull(String text) {
        // Maps null to an empty string, so callers can concatenate or store the result without a
        // null check.
        return text == null ? "" : text;
    }

}
