/*
 * Handles taps on posted notifications. It logs the top running activity for diagnosis, then takes
 * the cached info stored under the intent's "id" extra and passes it to
 * MCNotificationManager.handleNotifyClick with group anchoring off.
 */
package cn.telbevik.rtc.notification

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.telbevik.rtc.sdk.application
import cn.telbevik.rtc.sdk.utils.xLogE

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val am = application().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        try {
            val cn = am.getRunningTasks(1)[0].topActivity
            xLogE("NotificationReceiver.onReceive \n" + intent + "\n" + cn)
        } catch (e: Exception) {
            xLogE(e)
        }
        val cachedInfos = MessageNotificationUtil.cachedNotificationInfos as MutableMap<Int, MCNotificationInfo>
        val id = intent?.getIntExtra("id", -1)
        // remove makes each cached entry single-use, so a repeated broadcast with the same id
        // finds nothing and does nothing.
        val info = id?.let { cachedInfos.remove(it) }
        info?.let { MCNotificationManager.handleNotifyClick(it, anchorGroup = false) }
    }
}
