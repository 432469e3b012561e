/*
 * Decides whether the app runs on an emulator in two steps. A build value that names one settles
 * it at once; otherwise three phone traits are tested, and two or more missing settle it. Each
 * true result leaves one reason in DivideOneSelfConfig under the key emulator, and a false result
 * leaves nothing.
 */
package com.telbevik.android.sdk.mcsplitmonitor.control;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.telbevik.android.sdk.mcsplitmonitor.config.DivideOneSelfConfig;
import com.telbevik.android.sdk.mcsplitmonitor.config.LinuxCommandUtils;
import com.telbevik.android.sdk.mcsplitmonitor.utils.MCSMFRLog;

/**
 * Tells an emulator from a phone: true when the build names an emulator (generic fingerprint,
 * emulator model, goldfish/ranchu hardware, qemu property), or when at least two phone traits are
 * missing (baseband, light sensor, an app that dials). Each finding is added to the monitor's
 * exception text.
 */
public class EmulatorCheckUtil {

    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile EmulatorCheckUtil instance;

    public static EmulatorCheckUtil getInstance() {
        if (instance == null) {
            synchronized (EmulatorCheckUtil.class) {
                if (instance == null) instance = new EmulatorCheckUtil();
            }
        }
        return instance;
    }

    private EmulatorCheckUtil() {
    }

    public boolean checkPhone(Context context) {
        return checkCurrentPhone(context);
    }

    public boolean checkCurrentPhone(Context context) {
        // A build hint returns before the trait checks, so a call adds at most one reason.
        String buildHint = emulatorBuild();
        if (buildHint != null) {
            DivideOneSelfConfig.addExceptionMsg("emulator", buildHint);
            return true;
        }
        int missing = 0;
        // TextUtils.isEmpty counts a null property as missing too.
        if (TextUtils.isEmpty(LinuxCommandUtils.getProperty("gsm.version.baseband"))) missing++;
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensors == null || sensors.getDefaultSensor(Sensor.TYPE_LIGHT) == null) missing++;
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        // An intent that no installed app handles counts as no dialer.
        if (dial.resolveActivity(context.getPackageManager()) == null) missing++;
        if (MCSMFRLog.isDebuggable()) MCSMFRLog.e("emulator check: " + missing + " phone traits missing");
        // For example, no baseband and no light sensor with a dialer present gives 2 and true; a
        // lone missing trait gives 1 and false.
        if (missing >= 2) {
            DivideOneSelfConfig.addExceptionMsg("emulator", missing + " phone traits missing");
            return true;
        }
        return false;
    }

    /** What in the build names an emulator, or null. */
    private static String emulatorBuild() {
        // String.valueOf turns a null Build field into the text null, so the checks below never
        // meet null.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")) return "fingerprint " + fingerprint;
        String model = String.valueOf(Build.MODEL);
        if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")) return "model " + model;
        if (String.valueOf(Build.MANUFACTURER).contains("Genymotion")) return "manufacturer " + Build.MANUFACTURER;
        String hardware = String.valueOf(Build.HARDWARE);
        if (hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")) return "hardware " + hardware;
        if ("1".equals(LinuxCommandUtils.getProperty("ro.kernel.qemu"))) return "ro.kernel.qemu";
        return null;
    }
}
