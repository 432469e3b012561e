/*
 * Static helpers that read device, OS and app details from Build, PackageManager and the window
 * service. String results from Build fields go through getNotNullString, so a null field becomes
 * an empty string; getSysVersionName is the exception and returns RELEASE as is.
 */
package com.seltelio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;


import java.lang.reflect.Method;

public class SeltelioSystemUtils {
    public static String getBrand() {
        return getNotNullString(Build.BRAND);
    }

    public static String getModel() {
        return getNotNullString(Build.MODEL);
    }

    /**
     * Returns null when the package is not found; the exception is only logged.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("Seltelio", "e:" + e);
        }
        return info;
    }
    public static String getPackageName(Context context) {
        return getPackageInfo(context).packageName;
    }
    public static Point getRealScreenSize(Context context) {
        Point size = null;
        try {
            size = new Point();
            // If the window service lookup throws, the outer catch logs it and the Point is
            // returned at its initial values.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();


            // From API 17, getRealSize reports the full display size, with no system decoration
            // subtracted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                defaultDisplay.getRealSize(size);
            } else {
                // older releases only expose the raw size through hidden methods
                try {
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    size.set((Integer) mGetRawW.invoke(defaultDisplay), (Integer) mGetRawH.invoke(defaultDisplay));
                } catch (Exception e) {
                    // If the reflective calls fail, the size falls back to the plain getWidth and
                    // getHeight values.
                    size.set(defaultDisplay.getWidth(), defaultDisplay.getHeight());
                    SeltelioLogUtils.i("Monitor throwable：" + e);
                }
            }
        } catch (Exception e) {
            SeltelioLogUtils.i("Monitor throwable：" + e);
        }
        return size;
    }
    public static String getSerial() {
        return getNotNullString(Build.SERIAL);
    }
    public static String getSysVersionCode() {
        // Returns the SDK level as a decimal string, so 29 becomes "29".
        return Integer.toString(Build.VERSION.SDK_INT);
    }
    public static String getSysVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getNotNullString(String value) {
        return value == null ? "" : value;
    }
}
