/*
 * Reports device and app facts for the SDK, turning null or failed lookups into an empty string or
 * zero. Brand comes from Build, OS version and model from DeviceInfoHelper, and app version and
 * name from the package manager of the SDK application. The device id is a random UUID, generated
 * on first request and persisted through SPUtils under KEY_DEVICE_ID. Later calls return the same
 * id until the preferences are cleared.
 */
package cn.telbevik.rtc.sdk.utils;

import android.os.Build;

import cn.telbevik.rtc.sdk.IMSDKKt;

import com.telbevik.pop_mobile.DeviceInfoHelper;

import java.util.UUID;

public final class SystemUtil {

    public static final SystemUtil INSTANCE = new SystemUtil();

    private SystemUtil() {}

    public final String getDeviceBrand() {
        String brand = Build.BRAND;
        return brand == null ? "" : brand;
    }

    public final String getSystemVersion() {
        String version = DeviceInfoHelper.getOsVersion();
        return version == null ? "" : version;
    }

    /**
     * 系统型号
     */
    public final String getSystemModel() {
        String model = DeviceInfoHelper.getModel();
        return model == null ? "" : model;
    }

    public final String getDeviceId() {
        return genDeviceId();
    }

    private final String genDeviceId() {
        String deviceId = SPUtils.INSTANCE.getValue(DEVICE_ID, "");
        // An empty string comes back from the empty default when no id has been stored yet, which
        // triggers generating and saving a new UUID.
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString();
            SPUtils.INSTANCE.setValue(DEVICE_ID, deviceId);
        }
        return deviceId;
    }


    public final String getAppVersionName() {
        try {
            String versionName = DeviceInfoHelper.getPackageInfo(
                    IMSDKKt.application().getPackageManager(),
                    IMSDKKt.application().getPackageName(),
                    0
            ).versionName;
            return versionName != null ? versionName : "";
        } catch (Exception e) {
            // Any failure, such as the package not being found, is logged and yields an empty
            // version name.
            LogUtilKt.logE(e);
            return "";
        }
    }

    public final int getAppVersionCode() {
        try {
            return DeviceInfoHelper.getPackageInfo(
                    IMSDKKt.application().getPackageManager(),
                    IMSDKKt.application().getPackageName(),
                    0
            ).versionCode;
        } catch (Exception e) {
            XLogUtilKt.xLogE(e);
            return 0;
        }
    }


    public final String getAppName() {
        try {
            return String.valueOf(IMSDKKt.application().getPackageManager()
                    .getApplicationLabel(IMSDKKt.application().getApplicationInfo()));
        } catch (Exception e) {
            LogUtilKt.logE(e);
            return "";
        }
    }


    private static final String DEVICE_ID = "KEY_DEVICE_ID";

}
