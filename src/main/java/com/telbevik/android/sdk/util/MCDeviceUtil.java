/*
 * Gives the app one device identifier, cached in a static field after the first call. The
 * identifier is derived from the Android ID, or else from the IMEI; if neither works, it is
 * random.
 */
package com.telbevik.android.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.UUID;

public class MCDeviceUtil {
    private static String LOG_TAG = "device";
    /**
     * Lives only in memory, so when the random fallback is used, each new process gets a different
     * id.
     */
    private static String deviceId;
    public static String getDeviceId(Context context) {
        if (deviceId == null) {
            synchronized (MCDeviceUtil.class) {
                // The second null check inside the lock keeps two racing threads from each
                // generating an id.
                if (deviceId == null) {
                    deviceId = generateUUID(context).toString();
                }
            }
        }
        return deviceId;
    }

    public static UUID generateUUID(Context context) {

        //第一步：尝试使用AndroidId计算唯一id
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An Android ID equal to this excluded value, or an empty one, is skipped and the IMEI
            // is tried instead.
            if (!"9774d56d682e549c".equals(androidId) && !TextUtils.isEmpty(androidId)) {
                // A name-based UUID from the same bytes is always the same, so this id stays
                // stable across restarts.
                return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
        }

        //第二步：尝试获得IMEI计算唯一id
        try {
            TelephonyManager phonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != phonyManager) {
                // Reading the IMEI can throw a SecurityException without the needed permission;
                // the catch then falls through to the random step.
                @SuppressLint("MissingPermission") String imei = phonyManager.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    return UUID.nameUUIDFromBytes(imei.getBytes(Charset.forName("UTF-8")));
                }
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
        }
        //第三步：如果上述两步均失败则选择在设备上随机生成uuid作为deviceId
        Log.w(LOG_TAG, "以系统信息生成uuid失败，当前正在使用随机uuid");
        return UUID.randomUUID();
    }

}
