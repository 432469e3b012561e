/*
 * Collects device, network, hardware and environment facts. Each is a separate static read from
 * platform services, settings, system properties or sysfs files. Every method reads afresh on each
 * call, and nothing is cached or shared between them. Reads that need a permission the app may
 * lack catch SecurityException and fall back to an empty string. The CPU frequency reads fall back
 * to an empty string on any error.
 */
package com.telbevik.pop_mobile;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device facts DeviceTokenManager reports. What the platform withholds from an app (IMEI,
 * IMSI, cell, real MAC on current Android) comes back as "" or the platform's placeholder.
 */
public final class DeviceInfoProvider {
    private DeviceInfoProvider() {
    }

    public static int getTargetSdk(Context context) {
        // The target SDK from the app's manifest, not the API level of the device.
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static int getBrightness(Context context) {
        // 0 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getCountryIso(Context context) {
        String iso = telephony(context).getNetworkCountryIso();
        // Falls back to the locale's country when the network gives none, for example with no SIM.
        // The two sources differ in case: "us" versus "US".
        return iso == null || iso.isEmpty() ? Locale.getDefault().getCountry() : iso;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage(Context context) {
        // The first locale of the app's configuration as a BCP 47 tag, such as "en-US". getLocales
        // needs API 24.
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    private static ActivityManager.MemoryInfo memory(Context context) {
        // getMemoryInfo fills this object in place.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getTotalMemory(Context context) {
        // Bytes, as a decimal string.
        return String.valueOf(memory(context).totalMem);
    }

    public static String getAvailableMemory(Context context) {
        return String.valueOf(memory(context).availMem);
    }

    public static String getTotalSpace(Context context) {
        // Bytes of the partition that holds the app's files directory, not of the whole device.
        return String.valueOf(context.getFilesDir().getTotalSpace());
    }

    public static String getFreeSpace(Context context) {
        return String.valueOf(context.getFilesDir().getFreeSpace());
    }

    public static int getBattery(Context context) {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // A percentage from 0 to 100, or 0 when the service is missing.
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static String getCpuType() {
        // The first entry is the device's most preferred ABI.
        return Build.SUPPORTED_ABIS[0];
    }

    public static int getCpuCores() {
        // Cores available to the VM right now, which can be fewer than the physical count.
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCpuFreq() {
        return readCpuFile("scaling_cur_freq");
    }

    public static String getMaxCpuFreq() {
        return readCpuFile("cpuinfo_max_freq");
    }

    public static String getMinCpuFreq() {
        return readCpuFile("cpuinfo_min_freq");
    }

    /** kHz of cpu0, as the kernel reports it; "" where it can't be read. */
    private static String readCpuFile(String name) {
        // Only cpu0 is read. Try-with-resources closes the reader on every path.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/" + name))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** When the device booted, in epoch milliseconds. */
    public static long getBoot() {
        // Wall clock minus time since boot. Example: now at 1,000,000 ms with 400,000 ms since
        // boot gives 600,000. Changing the wall clock shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = MethodInvoker.getActiveNetworkInfo(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A network that exists but is not connected also reports "NONE"; otherwise the type name,
        // such as "WIFI" or "MOBILE", is returned.
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getSimOperator(Context context) {
        // MCC and MNC of the SIM, or empty when there is no SIM.
        return telephony(context).getSimOperator();
    }

    public static boolean getScreenOn(Context context) {
        // True while the device is interactive.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    public static String getAdid(Context context) {
        // On Android 8 and later the value differs for each app signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** IMEI of slot 0 and 1. */
    public static String[] getImeis(Context context) {
        TelephonyManager telephony = telephony(context);
        // Both slots start as "", so a slot that throws or returns null stays empty.
        String[] imeis = {"", ""};
        for (int slot = 0; slot < 2; slot++) {
            try {
                // getImei(int) needs API 26.
                String imei = telephony.getImei(slot);
                imeis[slot] = imei == null ? "" : imei;
            } catch (SecurityException e) {
                // not granted to apps on Android 10 and later
            }
        }
        return imeis;
    }

    public static String getImsi(Context context) {
        try {
            // Same permission rule as the IMEI read; the SecurityException path returns "".
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static WifiInfo wifi(Context context) {
        // Uses the application context so WifiManager is never bound to an Activity.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static String getMac(Context context) {
        WifiInfo info = wifi(context);
        // String.valueOf turns a null address into the text "null".
        return info == null ? "" : String.valueOf(info.getMacAddress());
    }

    public static String getBssid(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? "" : String.valueOf(info.getBSSID());
    }

    public static String getSsid(Context context) {
        WifiInfo info = wifi(context);
        // The SSID comes back wrapped in double quotes when it is UTF-8 text.
        return info == null ? "" : String.valueOf(info.getSSID());
    }

    public static String getWifiIp(Context context) {
        WifiInfo info = wifi(context);
        if (info == null) {
            return "";
        }
        int ip = info.getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String getCell(Context context) {
        try {
            List<CellInfo> cells = telephony(context).getAllCellInfo();
            // Only the toString of the first cell is kept; a null or empty list gives "".
            return cells == null || cells.isEmpty() ? "" : cells.get(0).toString();
        } catch (SecurityException e) {
            return "";
        }
    }

    /** host:port of the system HTTP proxy, or "" without one. */
    public static String getProxyV2() {
        String host = System.getProperty("http.proxyHost");
        // A host with no port property gives "host:null".
        return host == null || host.isEmpty() ? "" : host + ":" + System.getProperty("http.proxyPort");
    }

    /** The current input method. */
    public static String getInput(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    public static boolean getMockLoc(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
    }

    public static boolean getAdbEnable(Context context) {
        // True when USB debugging is on; a missing setting counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean getAccessibilityEnable(Context context) {
        // True when any accessibility service is enabled.
        return ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
    }

    public static boolean getHookByXposedBridge() {
        try {
            // True when the class loads through this class's loader, meaning the framework is
            // present in the process.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
