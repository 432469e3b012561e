package com.telbevik.pop_mobile.notification_im

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.telbevik.pop_mobile.MainApplication
import com.telbevik.pop_mobile.activity.NotificationClickActivity

/**
 * Handles taps on system notifications: forgets the stored message for that id and opens
 * NotificationClickActivity with it, which hands the click to RN and H5.
 */
class NotificationReceiver: BroadcastReceiver() {


    override fun onReceive(context: Context?, intent: Intent?) {

        val manager = MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // -1 is used when the extra is absent, and no stored id is ever -1.
        val info = MessageNotificationUtil.notificationInfos.remove(intent?.getIntExtra("id", -1)) ?: return
        MainApplication.getInstance().startActivity(
            Intent(MainApplication.getInstance(), NotificationClickActivity::class.java)
                .putExtra("notification", Gson().toJson(info))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
