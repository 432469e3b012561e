package com.telbevik.pop_mobile.notification_im

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telbevik.pop_mobile.MainApplication

/**
 * Handles taps on system notifications by forgetting the stored message for that id.
 */
class NotificationReceiver: BroadcastReceiver() {


    override fun onReceive(context: Context?, intent: Intent?) {

        val manager = MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // -1 is used when the extra is absent, and no stored id is ever -1.
        MessageNotificationUtil.notificationInfos.remove(intent?.getIntExtra("id", -1))

    }
}
