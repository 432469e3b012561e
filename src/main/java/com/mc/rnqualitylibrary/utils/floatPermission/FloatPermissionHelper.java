package com.mc.rnqualitylibrary.utils.floatPermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The overlay (draw over other apps) permission of the realtime board: check it, or open its
 * system settings page for this app.
 */
public class FloatPermissionHelper {

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void applyPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
