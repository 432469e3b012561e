/*
 * Gathers device and app details for the push module: app name, version code and name, brand,
 * system release, model and a device id. Package lookups go through the application from
 * MCPushManagerKt and MethodInvoker. Failures are logged and become 0 or an empty string, and null
 * platform values become empty strings. The device id is a random UUID made once and kept through
 * SPUtils, so it stays the same until that storage is cleared.
 */
package cn.telbevik.rtc.mcpush.utils;

import android.os.Build;

import cn.telbevik.rtc.mcpush.MCPushManagerKt;
import cn.telbevik.rtc.push.utils.LogUtilKt;

import com.telbevik.pop_mobile.MethodInvoker;

import java.util.UUID;

public final class SystemUtil {

    public static final SystemUtil INSTANCE = new SystemUtil();

    private SystemUtil() {
    }

    private final String genDeviceId() {
        // On first run, or after SPUtils.clearData, the stored value is empty, so a new random
        // UUID is saved and returned. Later calls read that same UUID back.
        String value = SPUtils.INSTANCE.getValue("KEY_DEVICE_ID", "");
        if (value == null || value.length() == 0) {
            String uuid = UUID.randomUUID().toString();
            SPUtils.INSTANCE.setValue("KEY_DEVICE_ID", uuid);
            value = uuid;
        }
        return value;
    }


    public final String getAppName() {
        String result;
        try {
            // getApplicationLabel returns a CharSequence, which is turned into a String here; any
            // exception yields an empty name.
            result = String.valueOf(MCPushManagerKt.application().getPackageManager().getApplicationLabel(MCPushManagerKt.application().getApplicationInfo()));
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtilKt.xLogE(message == null ? "" : message);
            result = "";
        }
        return result;
    }

    public final String getDeviceBrand() {
        String brand = Build.BRAND;
        return brand == null ? "" : brand;
    }

    public final String getDeviceId() {
        return this.genDeviceId();
    }

    public final int getAppVersionCode() {
        int version = 0;
        try {
            // Flag 0 asks for no extra package data. versionCode is an int field, and any failure
            // leaves it at 0.
            version = MethodInvoker.getPackageInfo(MCPushManagerKt.application().getPackageManager(), MCPushManagerKt.application().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtilKt.xLogE(message == null ? "" : message);
        }
        return version;
    }

    public final String getAppVersionName() {
        String version = "";
        try {
            String versionName = MethodInvoker.getPackageInfo(MCPushManagerKt.application().getPackageManager(), MCPushManagerKt.application().getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none; the empty string is kept in that
            // case.
            if (versionName != null) {
                version = versionName;
            }
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtilKt.xLogE(message == null ? "" : message);
        }
        return version;
    }

    public final String getSystemVersion() {
        String release = MethodInvoker.getRelease();
        return release == null ? "" : release;
    }

    public final String getSystemModel() {
        String model = MethodInvoker.getModel();
        return model == null ? "" : model;
    }

}
