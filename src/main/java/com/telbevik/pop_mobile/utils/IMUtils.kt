/*
 * Wraps IM SDK start-up, the app-wide notification switch and the system page for changing that
 * switch.
 */
package com.telbevik.pop_mobile.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.ServerEnv

/**
 * The app's side of IM: starts the IM SDK on the environment JS names, and the notification switch
 * the H5 IM pages ask about.
 */
object IMUtils {

    /** env is a ServerEnv name ("test", "stage", "prod", …); another name throws. */
    fun init(context: Context, env: String) {
        // valueOf needs the exact constant name, case included. The application context must be an
        // Application for the cast.
        IMSDK.init(context.applicationContext as Application, ServerEnv.valueOf(env))
    }

    fun isNotificationEnable(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the app's notification settings. */
    fun gotoSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK is added because the Activity is started from a plain Context,
        // which may not be an Activity.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
