package com.telbevik.android.sdk.analysis;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Helpers of the analytics SDK: the start time and counters kept in preferences, the selected
 * app id, string and list checks, and the device facts of events and risk records.
 */
public class Util {

    private static String startTime = "";

    public static String getStartTime() {
        return startTime;
    }

    public static void setStartTime(String startTime) {
        Util.startTime = startTime;
    }

    public static long getSp(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void setSp(Context context, String file, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * The app id whose registered Analysis MCAnalysisEventBuilder.start() sends with; 0 when none
     * is stored.
     */
    public static int getSpAppID(Context context) {
        return (int) getSp(context, "McEvent", "McAppId");
    }

    public static void setSpAppID(Context context, int appId) {
        setSp(context, "McEvent", "McAppId", appId);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String getMobileNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : nullToEmpty(tm.getNetworkOperator());
    }

    @SuppressWarnings("MissingPermission")
    public static String getSerialNumber(Context context) {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? "" : nullToEmpty(wifi.getConnectionInfo().getSSID());
    }

    /**
     * The SSIDs of the last Wi-Fi scan, comma separated; empty without the permission.
     */
    public static String getWifiList(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            StringBuilder sb = new StringBuilder();
            List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    if (sb.length() > 0) sb.append(',');
                    sb.append(result.SSID);
                }
            }
            return sb.toString();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Level in percent and whether it is charging, e.g. "80%,charging".
     */
    public static String getBatteryStatus(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return "";
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        return (scale > 0 ? level * 100 / scale : level) + "%," + (charging ? "charging" : "discharging");
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) am.getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemorySize(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getAvailableMemorySize(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getSdTotalSize(Context context) {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return fs.getTotalBytes();
    }

    public static long getSdAvailableSize(Context context) {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return fs.getAvailableBytes();
    }

    /** In kHz; 0 when the kernel does not say. */
    public static long getMaxCpuFreq() {
        return readLong("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static long getMinCpuFreq() {
        return readLong("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    public static long getCurCpuFreq() {
        return readLong("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    /** ABIs and core count, e.g. "arm64-v8a,armeabi-v7a;8". */
    public static String getCpuInfo() {
        return String.join(",", Arrays.asList(Build.SUPPORTED_ABIS)) + ";" + Runtime.getRuntime().availableProcessors();
    }

    /** The "Hardware" (else "model name") line of /proc/cpuinfo. */
    public static String getCpuName() {
        String name = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim();
                if (key.equals("Hardware")) return line.substring(colon + 1).trim();
                if (key.equals("model name") && name.isEmpty()) name = line.substring(colon + 1).trim();
            }
        } catch (Exception e) {
            Log.logException(e);
        }
        return name;
    }

    /** The process names of this app's running processes, comma separated. */
    public static String getRunningTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        StringBuilder sb = new StringBuilder();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (sb.length() > 0) sb.append(',');
                sb.append(process.processName);
            }
        }
        return sb.toString();
    }

    private static long readLong(String path) {
        if (!new File(path).canRead()) return 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
