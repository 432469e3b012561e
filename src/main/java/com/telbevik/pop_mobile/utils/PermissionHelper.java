/*
 * Reports whether device location is switched on and looks up an app-op mode for this app. The two
 * static methods are independent and share no state.
 */
package com.telbevik.pop_mobile.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;

import com.telbevik.pop_mobile.MethodInvoker;

import java.lang.reflect.Method;

public class PermissionHelper {

    /**
     * True when either the GPS or the network provider is enabled, so a device with only network
     * location on still counts as enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager loc = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = loc.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = loc.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }


    /**
     * Returns the mode AppOpsManager reports for op, first by reflecting on its checkOp(int, int,
     * String) with the calling uid. If any step of that throws, it falls back to noteOp by
     * permission name with the app's own uid on API 23 and up, and returns -1 below that.
     */
    public static int checkOp(Context context, int op, String permission) {
        Object object = context.getSystemService(Context.APP_OPS_SERVICE);
        Class c = object.getClass();
        try {
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = c.getDeclaredMethod("checkOp", arrayOfClass);
            return (Integer) MethodInvoker.invoke(method, object,op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike checkOp, noteOp also records the access.
            return  AppOpsManagerCompat.noteOp(context, permission,context.getApplicationInfo().uid, context.getPackageName());
        }
        return -1;
    }

}
