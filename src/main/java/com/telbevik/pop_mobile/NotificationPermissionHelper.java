/*
 * Special-cases the permission string android.permission.NOTIFICATION_SERVICE on top of
 * BasePermissionHandler. It is reported as not requestable, its granted state comes from
 * NotificationUtils.isNotificationEnabled, and its settings screen comes from
 * NotificationUtils.getSettingsIntent. Every other permission goes to the superclass unchanged.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class NotificationPermissionHelper extends BasePermissionHandler {

    @Override
    public boolean canRequestPermission(@NonNull Activity activity, @NonNull String permission) {
        if (StringUtils.equalsPermission(permission, "android.permission.NOTIFICATION_SERVICE")) {
            // Returning false keeps this string out of the superclass's request check; its granted
            // state and settings screen come from the notification helpers below.
            return false;
        }

        return super.canRequestPermission(activity, permission);
    }

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        if (StringUtils.equalsPermission(permission, "android.permission.NOTIFICATION_SERVICE")) {
            return NotificationUtils.isNotificationEnabled(context);
        }

        return super.isPermissionGranted(context, permission);
    }

    @Override
    public Intent getPermissionSettingsIntent(@NonNull Context context, @NonNull String permission) {
        if (StringUtils.equalsPermission(permission, "android.permission.NOTIFICATION_SERVICE")) {
            return NotificationUtils.getSettingsIntent(context);
        }

        return super.getPermissionSettingsIntent(context, permission);

    }
}
